/*
 * Narrows BitmapLoader to data loaders. DataLoader implements it, and Listener adds nothing to
 * BitmapLoader.Listener.
 */
package com.cyberia.selftravel.data;

/**
 * 数据加载器：load(listener, requestCode)的结果以onResult(data, requestCode)返回，失败时
 * 以onProgress(requestCode)通知。
 */
public interface Loader<T> extends BitmapLoader<T> {

    interface Listener<T> extends BitmapLoader.Listener<T> {
    }
}
