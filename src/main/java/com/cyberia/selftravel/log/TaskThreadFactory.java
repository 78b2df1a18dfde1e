/*
 * Thread factory that numbers its threads from one, naming them AsyncTask #1, #2 and so on.
 */
package com.cyberia.selftravel.log;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 自定义线程工厂
 */
class TaskThreadFactory implements ThreadFactory{
    private final AtomicInteger threadNumber = new AtomicInteger(1);
    
    @Override
    public Thread newThread(Runnable r) {
        // getAndIncrement keeps the numbers unique when threads are created concurrently.
        return new Thread(r, "AsyncTask #" + threadNumber.getAndIncrement());
    }

}
