package com.cyberia.selftravel.task;

/**
 * Receives a background load's result on the UI thread.
 */
public interface AsyncTaskCallback<T> {
    void onPostExecute(T result);
}
