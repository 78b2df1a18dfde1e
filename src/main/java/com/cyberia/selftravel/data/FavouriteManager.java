/*
 * Keeps offline copies of scenic data in a local SQLite table, keyed by scenic id and class name,
 * and fills it as offline packages finish downloading. init opens the database, watches the
 * downloads content URI and schedules a first poll. poll scans the successful downloads and calls
 * fetch for each scenic whose details are not stored yet. fetch chains two GETs through store,
 * first the spot list and then the details. The fetching set marks scenics in progress, so a
 * scenic is not fetched twice at once, and remove can drop answers still on their way.
 */
package com.cyberia.selftravel.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cyberia.selftravel.app.ServerAPI;
import com.cyberia.selftravel.download.DownloadContract.Downloads;
import com.cyberia.selftravel.download.DownloadManager;
import com.cyberia.selftravel.log.Logger;
import com.cyberia.selftravel.model.ScenicDetails;
import com.cyberia.selftravel.model.ScenicSpot;
import com.google.gson.JsonElement;

import java.util.HashSet;
import java.util.Set;

/**
 * 收藏（离线下载）的景区数据，按景区id与数据类保存在本机SQLite中。离线包下载完成后，轮询取回该
 * 景区的详情与景点列表保存；删除时连同下载的文件一起删除。
 */
public class FavouriteManager {

    /**
     * get, put and remove do nothing or return null until init has created the helper.
     */
    private static final FavouriteManager INSTANCE = new FavouriteManager();
    private static final String TABLE = "favourites";
    /**
     * The tag of every fetch request, so RequestManager.cancelAll with this tag stops them.
     */
    private static final String TAG = "favourites";
    /**
     * Debounce delay: a burst of download changes within 500 ms leads to one poll.
     */
    private static final long POLL_DELAY_MS = 500;

    /**
     * The application context. It is null before init and after release, and poll checks it.
     */
    private Context context;
    private SQLiteOpenHelper helper;
    private PollHandler pollHandler;
    private ContentObserver downloadObserver;
    /** Scenic ids whose data is being fetched. */
    private final Set<Integer> fetching = new HashSet<Integer>();

    private FavouriteManager() {
    }

    public static FavouriteManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
        // The primary key (scenic_id, kind) allows one row per scenic and class, and put replaces
        // an existing one.
        helper = new SQLiteOpenHelper(this.context, "favourites.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + TABLE + " (scenic_id INTEGER NOT NULL, kind TEXT NOT NULL, "
                        + "json TEXT, PRIMARY KEY (scenic_id, kind))");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        pollHandler = new PollHandler(this, this.context.getMainLooper());
        // Each change of the downloads table schedules a poll.
        downloadObserver = new ContentObserver(pollHandler) {
            @Override
            public void onChange(boolean selfChange, Uri uri) {
                // Dropping the pending message before reposting pushes the poll back 500 ms on
                // each change.
                pollHandler.removeMessages(0);
                pollHandler.sendEmptyMessageDelayed(0, POLL_DELAY_MS);
            }
        };
        // With notifyForDescendants set to true, changes to individual download rows under the URI
        // also trigger the observer.
        this.context.getContentResolver().registerContentObserver(Downloads.CONTENT_URI, true, downloadObserver);
        // Polls at once, so packages that finished before init are picked up.
        pollHandler.sendEmptyMessage(0);
    }

    public void release() {
        // Makes a second release, or a release before init, a no-op.
        if (context == null) {
            return;
        }
        context.getContentResolver().unregisterContentObserver(downloadObserver);
        // A null token removes all pending messages, including a scheduled poll.
        pollHandler.removeCallbacksAndMessages(null);
        helper.close();
        fetching.clear();
        context = null;
    }

    /** The stored data of a scenic area as the given class, or null. */
    public <T> T get(int scenicId, Class<T> cls) {
        if (helper == null) {
            return null;
        }
        // kind is the full class name, so data is found only with the same class it was stored
        // under.
        Cursor cursor = helper.getReadableDatabase().query(TABLE, new String[]{"json"},
                "scenic_id=? AND kind=?", new String[]{String.valueOf(scenicId), cls.getName()},
                null, null, null);
        try {
            if (cursor.moveToFirst()) {
                return DataRequest.GSON.fromJson(cursor.getString(0), cls);
            }
        } finally {
            cursor.close();
        }
        return null;
    }

    /** Removes a scenic area's stored data and its downloaded package. */
    public void remove(int scenicId) {
        if (helper == null) {
            return;
        }
        // Pending store callbacks check fetching, so answers for this scenic that arrive after
        // removal are not written back.
        fetching.remove(scenicId);
        helper.getWritableDatabase().delete(TABLE, "scenic_id=?", new String[]{String.valueOf(scenicId)});
        new DownloadManager(context).removeScenic(scenicId);
    }

    void put(int scenicId, Class<?> cls, String json) {
        if (helper == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("scenic_id", scenicId);
        values.put("kind", cls.getName());
        values.put("json", json);
        // CONFLICT_REPLACE overwrites an older row for the same scenic and class.
        helper.getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** Fetches and stores the data of every completed package whose data is not stored yet. */
    void poll() {
        if (context == null) {
            return;
        }
        // Only download rows whose status is STATUS_SUCCESSFUL are read.
        Cursor cursor = context.getContentResolver().query(Downloads.CONTENT_URI,
                new String[]{Downloads.SCENIC_ID}, Downloads.STATUS + "=?",
                new String[]{String.valueOf(Downloads.STATUS_SUCCESSFUL)}, null);
        if (cursor == null) {
            return;
        }
        try {
            while (cursor.moveToNext()) {
                int scenicId = cursor.getInt(0);
                // Ids not above 0 are skipped. A scenic being fetched or with details already
                // stored is also skipped, so stored details mark it as done, and repeated rows for
                // one scenic start only one fetch.
                if (scenicId > 0 && !fetching.contains(scenicId) && get(scenicId, ScenicDetails.class) == null) {
                    fetch(scenicId);
                }
            }
        } finally {
            cursor.close();
        }
    }

    private void fetch(final int scenicId) {
        Logger.info("Storing offline data of scenic %d", scenicId);
        fetching.add(scenicId);
        // The details go last: once they are stored the scenic counts as done.
        store(scenicId, ScenicSpot.ScenicSpotListItem.class, ServerAPI.ScenicSpots.buildListUrl(scenicId),
                new Runnable() {
                    @Override
                    public void run() {
                        store(scenicId, ScenicDetails.class, ServerAPI.Scenic.buildDetailsUrl(scenicId, null, true),
                                null);
                    }
                });
    }

    /** Stores the answer of url as cls, then runs next; without next the fetch is over. */
    private void store(final int scenicId, final Class<?> cls, String url, final Runnable next) {
        // Not cached, and typed as JsonElement, so the envelope's data member is stored as JSON
        // text that get later parses into cls.
        RequestManager.getInstance().get(url, JsonElement.class, new Response.Listener<JsonElement>() {
            @Override
            public void onResponse(JsonElement data) {
                // The scenic was removed while this request ran, so the answer is ignored and the
                // chain stops.
                if (!fetching.contains(scenicId)) {
                    return;
                }
                // A null data stores nothing for this class, but the chain still goes on.
                if (data != null && !data.isJsonNull()) {
                    put(scenicId, cls, data.toString());
                }
                if (next != null) {
                    next.run();
                } else {
                    fetching.remove(scenicId);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Logger.error(error, "Error storing offline data of scenic %d", scenicId);
                // Ends the fetch. Nothing retries until the next poll finds the details still
                // missing.
                fetching.remove(scenicId);
            }
        }, TAG);
    }
}
