package com.cyberia.selftravel.adapter;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.support.v4.util.LongSparseArray;
import android.support.v7.widget.RecyclerView;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cyberia.selftravel.R;
import com.cyberia.selftravel.download.DownloadContract.Downloads;
import com.cyberia.selftravel.download.DownloadManager;
import com.cyberia.selftravel.model.OfflinePackage;
import com.cyberia.selftravel.widget.ConfirmDialog;

/**
 * The offline downloads, one row per row of the download provider's cursor: the package's name,
 * size, status and progress. Tapping a row opens its scenic area, long-pressing it offers to drop
 * the scenic's saved data, and its delete button deletes the download.
 */
public class DownloadAdapter extends RecyclerView.Adapter<DownloadAdapter.DownloadViewHolder> {

    /**
     * Deletes the download with the given row id.
     */
    public interface OnDeleteListener {
        void onDelete(long id);
    }

    final Context context;
    private Cursor cursor;
    /** Server details of the packages, by download row id. */
    private final LongSparseArray<OfflinePackage> packages = new LongSparseArray<OfflinePackage>();

    final OnDeleteListener deleteListener = new OnDeleteListener() {
        @Override
        public void onDelete(long id) {
            // The provider notifies the list's observer, which reloads the rows.
            new DownloadManager(context).remove(id);
        }
    };

    /**
     * The handler and flags of the cursor-adapter form are not needed: the list's loader reloads
     * the cursor on every change.
     */
    public DownloadAdapter(Context context, Handler handler, Cursor cursor, int flags) {
        this.context = context;
        this.cursor = cursor;
    }

    public Cursor getCursor() {
        return cursor;
    }

    /**
     * Shows the new cursor's rows and returns the old cursor, which the caller closes if needed.
     */
    public Cursor swapCursor(Cursor newCursor) {
        if (newCursor == cursor) {
            return null;
        }
        Cursor old = cursor;
        cursor = newCursor;
        notifyDataSetChanged();
        return old;
    }

    public void putPackage(long downloadId, OfflinePackage pack) {
        packages.put(downloadId, pack);
    }

    @Override
    public int getItemCount() {
        return cursor == null || cursor.isClosed() ? 0 : cursor.getCount();
    }

    @Override
    public DownloadViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_download, parent, false);
        return new DownloadViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DownloadViewHolder holder, int position) {
        if (!cursor.moveToPosition(position)) {
            return;
        }
        long id = cursor.getLong(cursor.getColumnIndexOrThrow(Downloads._ID));
        int scenicId = cursor.getInt(cursor.getColumnIndexOrThrow(Downloads.SCENIC_ID));
        String uri = cursor.getString(cursor.getColumnIndexOrThrow(Downloads.URI));
        String title = cursor.getString(cursor.getColumnIndexOrThrow(Downloads.TITLE));
        int status = cursor.getInt(cursor.getColumnIndexOrThrow(Downloads.STATUS));
        long total = cursor.getLong(cursor.getColumnIndexOrThrow(Downloads.TOTAL_BYTES));
        long current = cursor.getLong(cursor.getColumnIndexOrThrow(Downloads.CURRENT_BYTES));

        OfflinePackage pack = packages.get(id);
        if (pack != null) {
            title = pack.name;
            if (total <= 0) {
                total = pack.size;
            }
        }
        holder.title.setText(title);
        holder.size.setText(total > 0 ? Formatter.formatFileSize(context, total) : "");

        // The scenic id is the row's tag for ScenicDetailClickListener and the delete confirm.
        holder.itemView.setTag(scenicId);
        holder.itemView.setOnClickListener(new ScenicDetailClickListener(this));
        holder.itemView.setOnLongClickListener(new ItemLongClickListener(this));
        holder.delete.setTag(id);
        holder.delete.setOnClickListener(new DeleteClickListener(this));

        // The download receiver finds the progress views by the download's url.
        holder.progressContainer.setTag(uri);
        int progress = total > 0 ? (int) (current * 100 / total) : 0;
        new ProgressViewHolder(holder.progressContainer).setProgress(status, progress);
    }

    /**
     * Asks whether the scenic area of the pressed row should drop its saved data.
     */
    final void showDeleteConfirm(View v) {
        ConfirmDialog dialog = new ConfirmDialog(context);
        dialog.setTitle(R.string.delete_download_title);
        dialog.setMessage(R.string.delete_download_message);
        dialog.setConfirmText(R.string.confirm);
        dialog.setCancelText(R.string.cancel);
        dialog.setConfirmListener(new ConfirmDialogCallback(this, v));
        dialog.show();
    }

    public static class DownloadViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView size;
        View delete;
        View progressContainer;

        public DownloadViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            size = (TextView) itemView.findViewById(R.id.size);
            delete = itemView.findViewById(R.id.delete);
            progressContainer = itemView.findViewById(R.id.progress_bar_parent);
        }
    }

    /**
     * The progress bar and text of one download, found inside the view that carries its url.
     */
    public static class ProgressViewHolder {
        private final ProgressBar progressBar;
        private final TextView progressText;

        public ProgressViewHolder(View view) {
            progressBar = view == null ? null : (ProgressBar) view.findViewById(R.id.download_progress);
            progressText = view == null ? null : (TextView) view.findViewById(R.id.progress_text);
        }

        /**
         * Shows the percentage while running; a finished download shows as complete. A status of
         * 0 is a progress event from the download service.
         */
        public void setProgress(int status, int progress) {
            if (progressBar == null || progressText == null) {
                return;
            }
            if (status == Downloads.STATUS_SUCCESSFUL) {
                progressBar.setProgress(100);
                progressText.setText(R.string.download_done);
            } else if (status == Downloads.STATUS_FAILED) {
                progressText.setText(R.string.download_failed);
            } else {
                progressBar.setProgress(progress);
                progressText.setText(progress + "%");
            }
        }
    }
}
