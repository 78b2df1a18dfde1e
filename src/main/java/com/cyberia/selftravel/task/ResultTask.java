package com.cyberia.selftravel.task;

import android.os.AsyncTask;

import com.cyberia.selftravel.loader.ResultCallback;

/**
 * An AsyncTask that reports to a ResultCallback: execute(callback, params) runs it, partial
 * results go to onProgress and the final one to onResult, both on the UI thread. A cancelled
 * task reports nothing more.
 */
abstract class ResultTask<Params, Result> extends AsyncTask<Params, Object, Result> {
    private ResultCallback callback;

    @SafeVarargs
    public final AsyncTask<Params, Object, Result> execute(ResultCallback callback, Params... params) {
        this.callback = callback;
        return execute(params);
    }

    @Override
    protected void onProgressUpdate(Object... values) {
        if (callback != null) {
            callback.onProgress(values[0]);
        }
    }

    @Override
    protected void onPostExecute(Result result) {
        if (callback != null) {
            callback.onResult(result);
        }
    }
}
