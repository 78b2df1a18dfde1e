package com.cyberia.selftravel.loader;

/**
 * Result of a background load: intermediate results through onProgress, the final one through
 * onResult.
 */
public interface ResultCallback {

    void onProgress(Object result);

    void onResult(Object result);
}
