/*
 * Receives a load's outcome, either the parsed data or the Volley error, each with the caller's
 * request code.
 */
package com.cyberia.selftravel.data.listener;

import com.android.volley.VolleyError;

/**
 * 数据加载结果。requestCode为调用load时传入的值。
 */
public interface OnLoadListener<T> {

    void onLoadFinished(T data, int requestCode);

    void onLoadError(int requestCode, VolleyError error);
}
