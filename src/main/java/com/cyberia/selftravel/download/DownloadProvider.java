/*
 * Keeps download rows in one SQLite table behind a ContentProvider that answers the downloads and
 * downloads/<id> URIs. Each insert and update stamps lastmod with the current time. Inserts, and
 * updates or deletes that change rows, notify observers of Downloads.CONTENT_URI. Every query
 * cursor watches that same URI, so open cursors see changes to any row. Selection turns a
 * single-row URI into an extra _id condition that query, update and delete share.
 */
package com.cyberia.selftravel.download;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import com.cyberia.selftravel.download.DownloadContract.Downloads;

/**
 * Keeps the downloads table in SQLite and tells observers of Downloads.CONTENT_URI about every
 * change. Declared in the manifest under DownloadContract.AUTHORITY.
 */
public class DownloadProvider extends ContentProvider {

    private static final int DOWNLOADS = 1;
    private static final int DOWNLOAD_ID = 2;
    /**
     * Maps URIs to the two codes; "#" matches only a numeric path segment, so downloads/abc
     * matches nothing.
     */
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        MATCHER.addURI(DownloadContract.AUTHORITY, "downloads", DOWNLOADS);
        MATCHER.addURI(DownloadContract.AUTHORITY, "downloads/#", DOWNLOAD_ID);
    }

    private SQLiteOpenHelper helper;

    static class DatabaseHelper extends SQLiteOpenHelper {
        DatabaseHelper(Context context) {
            // Database version 1; a change of version goes through onUpgrade.
            super(context, "downloads.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // AUTOINCREMENT keeps SQLite from reusing ids of deleted rows, so a new row never
            // takes the id, and with it the package file name, of a deleted one.
            db.execSQL("CREATE TABLE " + Downloads.TABLE + " ("
                    + Downloads._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + Downloads.SCENIC_ID + " INTEGER NOT NULL DEFAULT 0, "
                    + Downloads.URI + " TEXT, "
                    + Downloads.TITLE + " TEXT, "
                    + Downloads.LOCAL_PATH + " TEXT, "
                    + Downloads.STATUS + " INTEGER NOT NULL DEFAULT " + Downloads.STATUS_PENDING + ", "
                    + Downloads.TOTAL_BYTES + " INTEGER NOT NULL DEFAULT -1, "
                    + Downloads.CURRENT_BYTES + " INTEGER NOT NULL DEFAULT 0, "
                    + Downloads.LAST_MODIFIED + " INTEGER NOT NULL DEFAULT 0)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Any version change discards every stored row instead of migrating it.
            db.execSQL("DROP TABLE IF EXISTS " + Downloads.TABLE);
            onCreate(db);
        }
    }

    @Override
    public boolean onCreate() {
        helper = new DatabaseHelper(getContext());
        return true;
    }

    @Override
    public String getType(Uri uri) {
        switch (MATCHER.match(uri)) {
            case DOWNLOADS:
                return "vnd.android.cursor.dir/vnd.selftravel.download";
            case DOWNLOAD_ID:
                return "vnd.android.cursor.item/vnd.selftravel.download";
            default:
                // Unmatched URIs are refused rather than given a guessed type.
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Selection throws for an unknown URI before the database is opened.
        Selection s = new Selection(uri, selection, selectionArgs);
        Cursor cursor = helper.getReadableDatabase().query(Downloads.TABLE, projection, s.where, s.args,
                null, null, sortOrder);
        // The cursor watches the whole table URI, so a change to any row notifies it, not only
        // changes to the rows it returned.
        cursor.setNotificationUri(getContext().getContentResolver(), Downloads.CONTENT_URI);
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Rows can be inserted only through the collection URI, never through downloads/<id>.
        if (MATCHER.match(uri) != DOWNLOADS) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        // Adds lastmod to a copy, so the caller's values are left unchanged.
        ContentValues row = new ContentValues(values);
        row.put(Downloads.LAST_MODIFIED, System.currentTimeMillis());
        long id = helper.getWritableDatabase().insert(Downloads.TABLE, null, row);
        notifyChange();
        return ContentUris.withAppendedId(Downloads.CONTENT_URI, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        Selection s = new Selection(uri, selection, selectionArgs);
        ContentValues row = new ContentValues(values);
        // Every update, including progress-only ones, bumps lastmod, so the default lastmod DESC
        // order puts recently active downloads first.
        row.put(Downloads.LAST_MODIFIED, System.currentTimeMillis());
        int count = helper.getWritableDatabase().update(Downloads.TABLE, row, s.where, s.args);
        // Notifies only when rows changed. DownloadManager reads a 0 count as the row having been
        // deleted.
        if (count > 0) {
            notifyChange();
        }
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        Selection s = new Selection(uri, selection, selectionArgs);
        // On the collection URI with a null selection, every row is deleted.
        int count = helper.getWritableDatabase().delete(Downloads.TABLE, s.where, s.args);
        if (count > 0) {
            notifyChange();
        }
        return count;
    }

    private void notifyChange() {
        getContext().getContentResolver().notifyChange(Downloads.CONTENT_URI, null);
    }

    /** The caller's selection, narrowed to one row for a downloads/{id} URI. */
    private static class Selection {
        final String where;
        final String[] args;

        /**
         * For example, downloads/7 with selection "status=?" and args {"8"} gives "(status=?) AND
         * _id=?" with args {"8", "7"}.
         */
        Selection(Uri uri, String selection, String[] selectionArgs) {
            int match = MATCHER.match(uri);
            if (match == DOWNLOAD_ID) {
                String idWhere = Downloads._ID + "=?";
                String id = uri.getLastPathSegment();
                // With no caller selection, only the id condition applies.
                if (selection == null || selection.length() == 0) {
                    where = idWhere;
                    args = new String[]{id};
                } else {
                    where = "(" + selection + ") AND " + idWhere;
                    // Null selectionArgs alongside a selection are treated as an empty array.
                    int n = selectionArgs == null ? 0 : selectionArgs.length;
                    args = new String[n + 1];
                    if (n > 0) {
                        System.arraycopy(selectionArgs, 0, args, 0, n);
                    }
                    // The id goes last to match the final placeholder, which comes from idWhere.
                    args[n] = id;
                }
            } else if (match == DOWNLOADS) {
                where = selection;
                args = selectionArgs;
            } else {
                throw new IllegalArgumentException("Unknown URI " + uri);
            }
        }
    }
}
