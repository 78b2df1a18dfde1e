/*
 * Feeds BaseHeaderAdapter with a ScenicDetails header and Comment rows. setHeader keeps its own
 * reference to the details, which the header bind reads. The header holder makes the function
 * buttons clickable, and each comment row gets a CommentRowHolder with a PhotoPreviewClickListener
 * tied to this adapter. Button and vote taps are not handled in this class; their views are only
 * made clickable.
 */
package com.cyberia.selftravel.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.kuloud.android.widget.recyclerview.BaseHeaderAdapter;
import com.cyberia.selftravel.R;
import com.cyberia.selftravel.data.RequestManager;
import com.cyberia.selftravel.model.Comment;
import com.cyberia.selftravel.model.ScenicDetails;

/**
 * A scenic area's details page: the header shows the area (cover, name, opening hours, people nearby and
 * the function buttons), the rows its comments. The header's buttons and each row's vote count
 * are clickable sub-views; a tapped comment picture opens the picture preview.
 */
public class ScenicCommentAdapter extends BaseHeaderAdapter<ScenicDetails, Comment> {
    /**
     * Every id here is made clickable in the header holder; download is also kept as a field so
     * that the bind can hide it.
     */
    private static final int[] HEADER_BUTTONS = {R.id.scenic_detail_func_listen, R.id.scenic_detail_func_navi,
            R.id.scenic_detail_func_live, R.id.scenic_detail_func_service, R.id.scenic_detail_download};

    final Context context;
    private ScenicDetails details;

    public ScenicCommentAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void setHeader(ScenicDetails header) {
        // The details are stored before super.setHeader, so they are already current if that call
        // leads to a header bind.
        details = header;
        super.setHeader(header);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_scenic_detail_header, parent, false);
        return new HeaderViewHolder(view);
    }

    @Override
    public void onBinderHeaderViewHolder(RecyclerView.ViewHolder holder) {
        HeaderViewHolder header = (HeaderViewHolder) holder;
        // With no header data yet, the inflated layout is left unchanged.
        if (details == null) {
            return;
        }
        if (!TextUtils.isEmpty(details.coverImage)) {
            header.cover.setDefaultImageResId(R.drawable.bg_banner_hint);
            header.cover.setErrorImageResId(R.drawable.bg_banner_hint);
            header.cover.setImageUrl(details.coverImage, RequestManager.getInstance().getImageLoader());
        }
        header.name.setText(details.name);
        // A missing info block shows empty opening hours instead of failing.
        header.openHours.setText(details.info == null ? "" : details.info.openHours);
        // The nearby line hides when no count came back, and otherwise shows the formatted count.
        if (details.nearbyPeopleCount != null) {
            header.nearbyCount.setVisibility(View.VISIBLE);
            header.nearbyCount.setText(context.getString(R.string.scenic_nearby_count,
                    details.nearbyPeopleCount.count));
        } else {
            header.nearbyCount.setVisibility(View.GONE);
        }
        // Only a scenic area with an offline package can be downloaded.
        header.download.setVisibility(details.offlinePackage == null ? View.GONE : View.VISIBLE);
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_scenic_comment, parent, false);
        // A context that is not an Activity passes null to the row holder.
        Activity activity = context instanceof Activity ? (Activity) context : null;
        // The holder and its preview listener are made once per row view and kept through
        // rebinding; bind then fills the row from each comment.
        CommentRowHolder holder = new CommentRowHolder(view, activity, new PhotoPreviewClickListener(this));
        // Clickable, so ItemClickSupport reports votes as sub-view clicks.
        holder.voteCount.setClickable(true);
        return holder;
    }

    @Override
    public void onBinderItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((CommentRowHolder) holder).bind(mDataItems.get(position));
    }

    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        NetworkImageView cover;
        TextView name;
        TextView openHours;
        TextView nearbyCount;
        View download;

        HeaderViewHolder(View itemView) {
            super(itemView);
            cover = (NetworkImageView) itemView.findViewById(R.id.scenic_cover_image);
            name = (TextView) itemView.findViewById(R.id.scenic_name);
            openHours = (TextView) itemView.findViewById(R.id.scenic_info);
            nearbyCount = (TextView) itemView.findViewById(R.id.nearby_count);
            download = itemView.findViewById(R.id.scenic_detail_download);
            // The loop runs over HEADER_BUTTONS, so adding a button id there is enough to make
            // that button clickable.
            for (int id : HEADER_BUTTONS) {
                itemView.findViewById(id).setClickable(true);
            }
        }
    }
}
