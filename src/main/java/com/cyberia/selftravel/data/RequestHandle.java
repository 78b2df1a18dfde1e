/*
 * A cancel handle that DataRequest satisfies through Volley's Request.
 */
package com.cyberia.selftravel.data;

/**
 * 已发出的请求，可取消。
 */
public interface RequestHandle<T> {

    void cancel();

    boolean isCanceled();
}
