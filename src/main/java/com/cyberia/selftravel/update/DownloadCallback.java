package com.cyberia.selftravel.update;

/**
 * Follows a DownloadTask. onTotalSizeKnown and onDownloadComplete are called on the UI thread,
 * the others on the download thread.
 */
public interface DownloadCallback {
    void onDownloadStart();

    /** The file name the download is saved under, taken from the URL. */
    void setFileName(String name);

    /** The size in bytes, once the server has told it. */
    void onTotalSizeKnown(int size);

    /** Bytes downloaded so far. */
    void onProgressUpdate(int downloaded);

    /** True to stop the download. */
    boolean isCancelled();

    /** The download ended; path is the saved file (null when it failed). */
    void onDownloadComplete(boolean success, String path);
}
