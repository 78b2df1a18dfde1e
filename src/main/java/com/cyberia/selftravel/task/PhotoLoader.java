/*
 * Loads the device's photos for the picker in the background with the same media store query as
 * ImageScanTask, so the order and the dropping of missing files match the folder view. load stores
 * the callback and starts the task; onPostExecute passes the list to that callback.
 */
package com.cyberia.selftravel.task;

import android.content.Context;
import android.os.AsyncTask;

import com.cyberia.selftravel.model.PhotoItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the device's photos for the multi-select picker: load(callback, newestFirst) hands the
 * List&lt;PhotoItem&gt; to callback.onPostExecute on the UI thread, unless cancel() came first.
 */
public class PhotoLoader extends AsyncTask<Boolean, Void, List<PhotoItem>> {
    private final Context context;
    private AsyncTaskCallback<List<PhotoItem>> callback;

    public PhotoLoader(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Start the task through this method rather than execute, so the callback is set before
     * onPostExecute uses it.
     */
    public void load(AsyncTaskCallback<List<PhotoItem>> callback, Boolean... params) {
        this.callback = callback;
        execute(params);
    }

    @Override
    protected List<PhotoItem> doInBackground(Boolean... params) {
        boolean newestFirst = params.length > 0 && Boolean.TRUE.equals(params[0]);
        List<PhotoItem> items = new ArrayList<>();
        for (String path : ImageScanTask.queryImagePaths(context, newestFirst)) {
            items.add(new PhotoItem(path));
        }
        return items;
    }

    @Override
    protected void onPostExecute(List<PhotoItem> items) {
        callback.onPostExecute(items);
    }
}
