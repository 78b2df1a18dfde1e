package com.cyberia.selftravel.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.kuloud.android.widget.recyclerview.AppendableAdapter;
import com.cyberia.selftravel.R;
import com.cyberia.selftravel.model.Comment;

/**
 * The user's own comments. In edit mode (1) each row shows its edit and delete buttons, which the
 * list reports as sub-view clicks.
 */
public class MyCommentAdapter extends AppendableAdapter<Comment> {
    final Context context;
    private final Activity activity;
    private int editMode;

    public MyCommentAdapter(Activity activity) {
        this.activity = activity;
        this.context = activity;
    }

    /**
     * 1 shows the edit and delete buttons, 0 hides them; the caller refreshes the list.
     */
    public void setEditMode(int editMode) {
        this.editMode = editMode;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_comment, parent, false);
        return new MyCommentViewHolder(view, activity, new CommentImageClickListener(this));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyCommentViewHolder viewHolder = (MyCommentViewHolder) holder;
        viewHolder.bind(mDataItems.get(position));
        int visibility = editMode == 1 ? View.VISIBLE : View.GONE;
        viewHolder.edit.setVisibility(visibility);
        viewHolder.delete.setVisibility(visibility);
    }

    static class MyCommentViewHolder extends CommentRowHolder {
        final View edit;
        final View delete;

        MyCommentViewHolder(View itemView, Activity activity, CommentImageClickListener imageClickListener) {
            super(itemView, activity, imageClickListener);
            edit = itemView.findViewById(R.id.comment_edit);
            delete = itemView.findViewById(R.id.comment_delete);
            // Clickable, so ItemClickSupport reports them as sub-view clicks.
            edit.setClickable(true);
            delete.setClickable(true);
        }
    }
}
