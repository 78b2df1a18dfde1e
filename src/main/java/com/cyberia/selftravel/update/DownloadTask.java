/*
 * Downloads one file over HTTP into a folder and reports each step to a DownloadCallback. The file
 * name is cut from the URL and the folder is created if needed. The body is then copied in 8 KB
 * buffers, and the running byte count goes to the callback from the download thread. The content
 * length reaches onTotalSizeKnown through publishProgress, and the final path reaches
 * onDownloadComplete through onPostExecute, both on the UI thread.
 */
package com.cyberia.selftravel.update;

import android.os.AsyncTask;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a file (the app update). execute(url, directory): the file is saved in directory
 * under the last part of the URL's path, and the callback is told how it goes.
 */
public class DownloadTask extends AsyncTask<String, Integer, String> {
    private static final int BUFFER_SIZE = 8 * 1024;
    private static final int CONNECT_TIMEOUT_MS = 15000;

    private final DownloadCallback callback;

    public DownloadTask(DownloadCallback callback) {
        this.callback = callback;
    }

    /** The saved file's path, or null when the download failed or was cancelled. */
    @Override
    protected String doInBackground(String... params) {
        String url = params[0];
        File dir = new File(params[1]);
        // E.g. ".../dl/app.apk?v=3" gives "app.apk?v=3", then "app.apk" once the query is cut off
        // below.
        String name = url.substring(url.lastIndexOf('/') + 1);
        int query = name.indexOf('?');
        if (query >= 0) {
            name = name.substring(0, query);
        }
        // Both calls come before the folder check, so a caller sees them even when the folder
        // cannot be made.
        callback.onDownloadStart();
        callback.setFileName(name);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        File file = new File(dir, name);
        HttpURLConnection connection = null;
        InputStream in = null;
        OutputStream out = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(CONNECT_TIMEOUT_MS);
            connection.setReadTimeout(CONNECT_TIMEOUT_MS);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            // HttpURLConnection gives -1 when the server sends no length, and that -1 is passed on
            // as it is.
            publishProgress(connection.getContentLength());
            in = connection.getInputStream();
            out = new FileOutputStream(file);
            byte[] buffer = new byte[BUFFER_SIZE];
            int downloaded = 0;
            int read;
            while ((read = in.read(buffer)) != -1) {
                // Checked once per buffer, after a read, so a cancel takes effect within one
                // buffer.
                if (isCancelled() || callback.isCancelled()) {
                    // Cancelled: onCancelled runs instead of onDownloadComplete.
                    cancel(false);
                    break;
                }
                out.write(buffer, 0, read);
                downloaded += read;
                callback.onProgressUpdate(downloaded);
            }
            // After the break the task is cancelled, so it falls through to return null and remove
            // the partial file.
            if (!isCancelled()) {
                return file.getPath();
            }
        } catch (IOException e) {
            if (DebugUtil.isDebug()) {
                Log.d(DebugUtil.TAG, "Download failed: " + url, e);
            }
        } finally {
            closeQuietly(in);
            closeQuietly(out);
            if (connection != null) {
                connection.disconnect();
            }
        }
        // Failed or cancelled: the partial file is removed.
        file.delete();
        return null;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        callback.onTotalSizeKnown(values[0]);
    }

    @Override
    protected void onPostExecute(String path) {
        // Runs only when the task was not cancelled; a null path means failure.
        callback.onDownloadComplete(path != null, path);
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
