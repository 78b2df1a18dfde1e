/*
 * Shows the app's offline download records from the downloads content provider in a RecyclerView
 * and keeps the list current while the activity is started. onCreate builds the views and a
 * Handler, then starts a CursorLoader. onStart registers a ContentObserver on the downloads URI
 * and a receiver for download event broadcasts, and onStop removes both. Each content change
 * forces a reload into onLoadFinished. That method gathers scenic ids, asks the server for package
 * details on the first non-empty load, and swaps the cursor into the adapter. Progress broadcasts
 * update the matching row view directly.
 */
package com.cyberia.selftravel.activity;

import android.app.LoaderManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.Loader;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;

import com.cyberia.selftravel.R;
import com.cyberia.selftravel.adapter.DownloadAdapter;
import com.cyberia.selftravel.app.ServerAPI;
import com.cyberia.selftravel.data.RequestManager;
import com.cyberia.selftravel.download.DownloadContract;
import com.cyberia.selftravel.download.DownloadManager;
import com.cyberia.selftravel.log.Logger;
import com.cyberia.selftravel.model.OfflinePackage;
import com.cyberia.selftravel.widget.ActionBar;

public class DownloadListActivity extends BaseActivity implements LoaderManager.LoaderCallbacks<Cursor> {
    private static final int LOADER_ID = 1;
    DownloadAdapter adapter;
    private RecyclerView recyclerView;
    private View loadingProgress;
    private View emptyHintView;
    private Handler handler;
    DownloadManager downloadManager;
    private ContentObserver contentObserver;
    /**
     * Created once and final, so the instance registered in onStart is the same one unregistered
     * in onStop.
     */
    private final DownloadReceiver downloadReceiver = new DownloadReceiver();
    

    /**
     * Assigned at construction, before onCreate, so it is ready when the Handler is built from it.
     */
    private Handler.Callback handlerCallback = new DownloadMessageHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        setupActionBar();
        downloadManager = new DownloadManager(this);
        // The Handler must exist before initViews, which hands it to the adapter, and before
        // ContentChangeObserver, whose constructor passes it to super; moving this line later
        // would give both a null handler.
        handler = new Handler(handlerCallback);
        initViews();
        contentObserver = new ContentChangeObserver();
        // Runs after initViews because loader callbacks use adapter, loadingProgress and
        // emptyHintView.
        getLoaderManager().initLoader(LOADER_ID, null, this);
    }
    
    @Override
    protected void onStop() {
        getContentResolver().unregisterContentObserver(contentObserver);
        unregisterReceiver(downloadReceiver);
        super.onStop();
    }
    
    @Override
    protected void onStart() {
        getContentResolver().registerContentObserver(DownloadContract.Downloads.CONTENT_URI, true, contentObserver);
        registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_EVENT_NOTIFY));
        super.onStart();
    }

    private void setupActionBar() {
        ActionBar actionBar = (ActionBar) findViewById(R.id.action_bar);
        actionBar.setTitle(R.string.action_bar_title_download);
        actionBar.getBackButton().setImageResource(R.drawable.ic_action_bar_back_selecter);
        actionBar.getBackButton().setOnClickListener(new DownloadListBackClickListener(this));
    }
    private void initViews() {
        emptyHintView = findViewById(R.id.empty_hint_view);
        loadingProgress = findViewById(R.id.loading_progress);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);
        // The adapter starts with no cursor; onLoadFinished relies on getCursor() being null to
        // recognise the first load.
        adapter = new DownloadAdapter(this, handler, null, 0);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
    }

    public class DownloadReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            handleIntent(intent);
        }
        
        private void handleIntent(Intent intent) {
            // Only broadcasts whose action equals this string are handled; the int extra "event"
            // selects the case, with -1 falling to default.
            if (intent == null || !"com.cyberia.selftravel.ACTION_EVENT_NOTIFY".equals(intent.getAction())) {
                return;
            }
            final int event = intent.getIntExtra("event", -1);
            switch (event) {
                case 0:
                    String url = intent.getStringExtra("url");
                    final int progress = intent.getIntExtra("process_progress", 0);
                    // Rows are tagged with their download URL, so the visible row for this
                    // download is found by tag rather than by adapter position.
                    final View view = recyclerView.findViewWithTag(url);
                    // Wraps the found view in a new holder just to set its progress bar, without
                    // rebinding through the adapter.
                    new DownloadAdapter.ProgressViewHolder(view).setProgress(0, progress);
                    break;
                case 1:
                    url = intent.getStringExtra("url");
                    break;
                case 6:
                    url = intent.getStringExtra("url");
                    final boolean isPause = false == intent.getBooleanExtra("is_paused", false);
                    if (TextUtils.isEmpty(url)) {
                        return;
                    }
                    break;
                case 9:
                    url = intent.getStringExtra("url");
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Selects rows with scenic_id > 0 (the "0" binds to the ?), newest lastmod first.
        return new CursorLoader(getApplicationContext(), DownloadContract.Downloads.CONTENT_URI, null, "scenic_id>?", new String[]{String.valueOf(0)}, "lastmod DESC");
    }


    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        Logger.info("onLoadFinished, count=%d", data.getCount());
        StringBuffer idStringBuffer = new StringBuffer();
        // Keyed by scenic id. Rows come newest first, so if two rows share a scenic id the later,
        // older row overwrites the earlier record, yet the id still appears twice in the string.
        SparseArray<DownloadRecord> downloadingPacks = new SparseArray<DownloadRecord>();
        while (data.moveToNext()) {
            // _id is read as int and widened to long.
            long requestId = data.getInt(data.getColumnIndex("_id"));
            int scenicId = data.getInt(data.getColumnIndex("scenic_id"));
            final String uri = data.getString(data.getColumnIndex("uri"));
            DownloadRecord record = new DownloadRecord();
            record.id = requestId;
            record.uri = uri;
            downloadingPacks.put(scenicId, record);
            idStringBuffer.append(scenicId);
            // Adds a comma only between ids; rows with scenic ids 12 then 7 give "12,7", with no
            // trailing comma.
            if (false == data.isLast()) {
                idStringBuffer.append(",");
            }
        }
        
        // Requests package details only when rows exist and no cursor has been swapped in yet, so
        // reloads caused by content changes do not send the request again.
        if (idStringBuffer.length() > 0 && adapter.getCursor() == null) {
            RequestManager.getInstance().request(ServerAPI.PACKAGE_URLS.packageListUrl(idStringBuffer.toString()), OfflinePackage.OfflinePackageList.class, new DownloadListSuccessListener(this, downloadingPacks), new DownloadListErrorListener(this), this.requestTag);
        }
        
        // The loop above left the cursor past its last row; rewinding hands the adapter a cursor
        // on its first row.
        data.moveToFirst();
        adapter.swapCursor(data);
        loadingProgress.setVisibility(View.GONE);
        if (data.getCount() == 0) {
            emptyHintView.setVisibility(View.VISIBLE);
        } else {
            emptyHintView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Drops the adapter's reference to the old cursor, which the loader is about to close.
        adapter.swapCursor(null);
        loadingProgress.setVisibility(View.GONE);
        emptyHintView.setVisibility(View.VISIBLE);
    }
    
    private class ContentChangeObserver extends ContentObserver {
        
        public ContentChangeObserver() {
            // With the activity's Handler, onChange is dispatched on the main thread.
            super(handler);
        }
        
        @Override
        public void onChange(boolean selfChange, Uri uri) {
            // Null once the loader with this id has been destroyed, so the reload is skipped.
            Loader<Cursor> loader = DownloadListActivity.this.getLoaderManager().getLoader(LOADER_ID);
            if (null != loader) {
                // Reruns the query in the background; the result arrives again in onLoadFinished.
                loader.forceLoad();
            }
        }
    }
    
    private static class OfflineCursorLoader extends CursorLoader {

        public OfflineCursorLoader(Context context) {
            super(context);
        }

        @Override
        public Cursor loadInBackground() {
                // The ordering flag 2 is passed as given to DownloadQuery.orderBy.
                final DownloadManager.DownloadQuery query = new DownloadManager.DownloadQuery();
                query.orderBy("last_modified_timestamp", 2);
                final Cursor cursor = new DownloadManager(getContext()).query(query);
                if (cursor != null) {
                    try {
                        // Calling getCount fills the cursor on the background thread; if that
                        // throws, the cursor is closed before rethrowing so it does not leak.
                        cursor.getCount();
                    } catch (RuntimeException e) {
                        cursor.close();
                        throw e;
                    }
                }
                return cursor;
        }
    }
    
    @Override
    protected void onResume() {
        super.onResume();
    }
    
    @Override
    protected void onPause() {
        super.onPause();
    }
    
    /**
     * Holds the row id and download URI for one scenic id, collected in onLoadFinished and handed
     * to the success listener.
     */
    static class DownloadRecord {
        long id;
        String uri;
    }
}
