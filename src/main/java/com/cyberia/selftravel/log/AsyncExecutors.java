/*
 * Shared fixed pool of ten threads, named by the task thread factory, for running work off the
 * calling thread.
 */
package com.cyberia.selftravel.log;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * 异步执行线程池
 */
public final class AsyncExecutors {
    private static final ThreadFactory threadFactory = new TaskThreadFactory();//线程工厂
    
    /** 固定10个异步执行线程 */
    public static final Executor executor = Executors.newFixedThreadPool(10, threadFactory);
}
