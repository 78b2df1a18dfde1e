/*
 * Names the provider authority, table URI, table, columns and status codes that DownloadManager
 * and DownloadProvider both use, so the two agree on the schema. It holds only constants and
 * cannot be instantiated.
 */
package com.cyberia.selftravel.download;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * The downloads table of DownloadProvider: one row per offline package file.
 */
public final class DownloadContract {

    public static final String AUTHORITY = "com.cyberia.selftravel.downloads";

    private DownloadContract() {
    }

    public static final class Downloads implements BaseColumns {
        /**
         * Appending a row id to this URI gives the single-row form that the provider matches as
         * downloads/#.
         */
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/downloads");

        public static final String TABLE = "downloads";
        public static final String SCENIC_ID = "scenic_id";
        /** Where the file comes from. */
        public static final String URI = "uri";
        public static final String TITLE = "title";
        /** The file on the device, once known. */
        public static final String LOCAL_PATH = "local_path";
        public static final String STATUS = "status";
        /**
         * TOTAL_BYTES defaults to -1 in the table until fetch stores the response's
         * Content-Length, and CURRENT_BYTES counts the bytes written so far.
         */
        public static final String TOTAL_BYTES = "total_bytes";
        public static final String CURRENT_BYTES = "current_bytes";
        public static final String LAST_MODIFIED = "lastmod";

        /**
         * A row is PENDING when inserted and RUNNING once the HTTP response is OK, then ends
         * SUCCESSFUL or FAILED, as DownloadManager writes them.
         */
        public static final int STATUS_PENDING = 1;
        public static final int STATUS_RUNNING = 2;
        public static final int STATUS_SUCCESSFUL = 8;
        public static final int STATUS_FAILED = 16;

        private Downloads() {
        }
    }
}
