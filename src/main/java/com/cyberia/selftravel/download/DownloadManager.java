/*
 * Enqueues offline package downloads as provider rows, then fetches each file on one shared
 * background thread. Each fetch writes status, sizes and byte counts back to its row and
 * broadcasts progress inside the app's package. enqueue inserts the row as PENDING. fetch marks it
 * RUNNING with total size and local path, writes CURRENT_BYTES when at least 500 ms have passed
 * since the last write, and ends with SUCCESSFUL or FAILED. When remove deletes a row, the running
 * fetch's next row update returns 0 and the fetch stops. DownloadQuery builds the id filter and
 * the sort order for listing rows.
 */
package com.cyberia.selftravel.download;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.SystemClock;

import com.cyberia.selftravel.download.DownloadContract.Downloads;
import com.cyberia.selftravel.log.Logger;
import com.cyberia.selftravel.model.ScenicDetails;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Offline packages: downloads a package file over HTTP into the app's files, one at a time,
 * recording status and progress in DownloadProvider, and lists and deletes what is stored.
 * Progress is also broadcast as "com.cyberia.selftravel.ACTION_EVENT_NOTIFY" with "event" 0
 * ("url", "process_progress" in percent) and 1 when a file is complete.
 */
public class DownloadManager {

    public static final String ACTION_EVENT_NOTIFY = "com.cyberia.selftravel.ACTION_EVENT_NOTIFY";
    public static final int EVENT_PROGRESS = 0;
    public static final int EVENT_COMPLETED = 1;
    /** Sort column name as android.app.DownloadManager calls it. */
    public static final String COLUMN_LAST_MODIFIED_TIMESTAMP = "last_modified_timestamp";

    /**
     * A single thread shared by every instance, so queued downloads run one after another in the
     * order they were enqueued.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    /**
     * Minimum gap between progress writes and broadcasts, so a fast stream does not update the
     * provider and broadcast once per 8 KB buffer.
     */
    private static final long PROGRESS_INTERVAL_MS = 500;

    private final Context context;
    private final ContentResolver resolver;

    public DownloadManager(Context context) {
        // Holds the application context, so a manager kept by background fetches does not keep an
        // Activity alive.
        this.context = context.getApplicationContext();
        this.resolver = this.context.getContentResolver();
    }

    public static class DownloadQuery {
        public static final int ORDER_ASCENDING = 1;
        public static final int ORDER_DESCENDING = 2;

        /**
         * A null or empty array means no id filter, and run then returns every row.
         */
        private long[] ids;
        private String orderColumn = Downloads.LAST_MODIFIED;
        private int direction = ORDER_DESCENDING;

        public DownloadQuery setFilterById(long... ids) {
            this.ids = ids;
            return this;
        }

        /** Sorts by a column of the downloads table; other names are refused. */
        public DownloadQuery orderBy(String column, int direction) {
            // Accepts the name the platform DownloadManager uses and maps it to this table's
            // lastmod column.
            if (COLUMN_LAST_MODIFIED_TIMESTAMP.equals(column)) {
                column = Downloads.LAST_MODIFIED;
            }
            // The column name is pasted into the ORDER BY text rather than bound as an argument,
            // so only these four known names get through.
            if (!Downloads.LAST_MODIFIED.equals(column) && !Downloads._ID.equals(column)
                    && !Downloads.SCENIC_ID.equals(column) && !Downloads.TOTAL_BYTES.equals(column)) {
                throw new IllegalArgumentException("Cannot order by " + column);
            }
            orderColumn = column;
            this.direction = direction;
            return this;
        }

        Cursor run(ContentResolver resolver) {
            String selection = null;
            String[] args = null;
            if (ids != null && ids.length > 0) {
                // Builds placeholders and binds the ids as arguments; for example, ids {4, 9} give
                // "_id IN (?,?)" with args {"4", "9"}.
                StringBuilder where = new StringBuilder(Downloads._ID).append(" IN (");
                args = new String[ids.length];
                for (int i = 0; i < ids.length; i++) {
                    where.append(i == 0 ? "?" : ",?");
                    args[i] = String.valueOf(ids[i]);
                }
                selection = where.append(')').toString();
            }
            // Any direction other than ORDER_ASCENDING sorts descending; for example,
            // orderBy("_id", 1) gives "_id ASC".
            String sort = orderColumn + (direction == ORDER_ASCENDING ? " ASC" : " DESC");
            return resolver.query(Downloads.CONTENT_URI, null, selection, args, sort);
        }
    }

    public Cursor query(DownloadQuery query) {
        return query.run(resolver);
    }

    /** Downloads the offline package of a scenic area; -1 when it has none. */
    public long download(ScenicDetails details) {
        // A missing details object, package or URL returns -1 without inserting a row.
        if (details == null || details.offlinePackage == null || details.offlinePackage.url == null) {
            Logger.warn("No offline package for %s", details);
            return -1;
        }
        return enqueue(details.id, details.offlinePackage.url, details.name);
    }

    public long enqueue(int scenicId, String url, String title) {
        ContentValues values = new ContentValues();
        values.put(Downloads.SCENIC_ID, scenicId);
        values.put(Downloads.URI, url);
        values.put(Downloads.TITLE, title);
        values.put(Downloads.STATUS, Downloads.STATUS_PENDING);
        // If the resolver gives back no row URI, the method returns -1 and nothing is queued.
        Uri row = resolver.insert(Downloads.CONTENT_URI, values);
        if (row == null) {
            return -1;
        }
        // The row id also names the local file, so the row must exist before the fetch is queued,
        // because fetch finds both by this id.
        final long id = ContentUris.parseId(row);
        final String source = url;
        // enqueue returns the id at once. The file is fetched later, behind any earlier downloads
        // on the shared thread.
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                fetch(id, source);
            }
        });
        return id;
    }

    /** Deletes the rows and their files. */
    public int remove(long... ids) {
        int count = 0;
        for (long id : ids) {
            // The file is deleted before the row, and the result of delete is ignored, so a file
            // that was never written does no harm. count adds only the rows actually deleted, so
            // an unknown id adds 0.
            packageFile(id).delete();
            count += resolver.delete(ContentUris.withAppendedId(Downloads.CONTENT_URI, id), null, null);
        }
        return count;
    }

    /** Deletes every download of a scenic area. */
    public int removeScenic(int scenicId) {
        // Projects only _id for the rows of this scenic area.
        Cursor cursor = resolver.query(Downloads.CONTENT_URI, new String[]{Downloads._ID},
                Downloads.SCENIC_ID + "=?", new String[]{String.valueOf(scenicId)}, null);
        if (cursor == null) {
            return 0;
        }
        long[] ids;
        try {
            // The array is sized from the cursor count and filled in cursor order.
            ids = new long[cursor.getCount()];
            for (int i = 0; cursor.moveToNext(); i++) {
                ids[i] = cursor.getLong(0);
            }
        } finally {
            cursor.close();
        }
        // With no matching rows the array is empty and remove returns 0.
        return remove(ids);
    }

    File packageFile(long id) {
        // The path is files/offline/<id>.pkg; for example, row 12 is stored as offline/12.pkg.
        return new File(new File(context.getFilesDir(), "offline"), id + ".pkg");
    }

    void fetch(long id, String url) {
        Uri row = ContentUris.withAppendedId(Downloads.CONTENT_URI, id);
        File file = packageFile(id);
        HttpURLConnection connection = null;
        try {
            // Creates the offline directory on first use. If this fails, the failure shows up as
            // an IOException when the output file is opened.
            file.getParentFile().mkdirs();
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            // Any code other than 200 becomes an IOException, so the catch block marks the row
            // FAILED.
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code + " for " + url);
            }
            // getContentLength returns -1 when the length is unknown. It is stored as is, and
            // progress is then reported as 0.
            long total = connection.getContentLength();
            ContentValues values = new ContentValues();
            values.put(Downloads.STATUS, Downloads.STATUS_RUNNING);
            values.put(Downloads.TOTAL_BYTES, total);
            values.put(Downloads.LOCAL_PATH, file.getAbsolutePath());
            // A 0 count means remove ran before the transfer began, so the method returns before
            // creating the file.
            if (resolver.update(row, values, null, null) == 0) {
                return; // removed meanwhile
            }
            long current = 0;
            long lastReport = 0;
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    current += n;
                    long now = SystemClock.elapsedRealtime();
                    // lastReport starts at 0 and elapsedRealtime counts from boot, so the first
                    // buffer always reports.
                    if (now - lastReport >= PROGRESS_INTERVAL_MS) {
                        lastReport = now;
                        if (!reportProgress(row, url, current, total)) {
                            // The row is gone, so the partly written file is deleted as well.
                            file.delete();
                            return; // removed meanwhile
                        }
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            // A final report regardless of the interval, so CURRENT_BYTES and the last progress
            // broadcast show the full count.
            reportProgress(row, url, current, total);
            values = new ContentValues();
            values.put(Downloads.STATUS, Downloads.STATUS_SUCCESSFUL);
            // TOTAL_BYTES is replaced by the number of bytes actually read, which also fills it in
            // when Content-Length was -1.
            values.put(Downloads.TOTAL_BYTES, current);
            values.put(Downloads.CURRENT_BYTES, current);
            resolver.update(row, values, null, null);
            broadcast(EVENT_COMPLETED, url, 100);
        } catch (IOException e) {
            Logger.error(e, "Error downloading %s", url);
            file.delete();
            ContentValues values = new ContentValues();
            values.put(Downloads.STATUS, Downloads.STATUS_FAILED);
            resolver.update(row, values, null, null);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private boolean reportProgress(Uri row, String url, long current, long total) {
        ContentValues values = new ContentValues();
        values.put(Downloads.CURRENT_BYTES, current);
        if (resolver.update(row, values, null, null) == 0) {
            return false;
        }
        // Percent of the known total; for example, 3,000 of 12,000 bytes gives 25. The product is
        // computed in long, so large files do not overflow. An unknown total reports 0.
        broadcast(EVENT_PROGRESS, url, total > 0 ? (int) (current * 100 / total) : 0);
        return true;
    }

    private void broadcast(int event, String url, int progress) {
        Intent intent = new Intent(ACTION_EVENT_NOTIFY);
        // Limits delivery to receivers in this app's package.
        intent.setPackage(context.getPackageName());
        intent.putExtra("event", event);
        intent.putExtra("url", url);
        intent.putExtra("process_progress", progress);
        context.sendBroadcast(intent);
    }
}
