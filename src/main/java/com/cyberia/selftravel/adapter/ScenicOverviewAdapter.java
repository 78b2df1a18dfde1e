/*
 * Feeds BaseHeaderAdapter with a cover URL as the header and AudioIntro sections as rows, and
 * setHeader keeps the URL for the header bind. Each section holder gets one
 * ExpandToggleClickListener on its arrow when it is created, while every bind resets the holder to
 * collapsed. The expanded state therefore lasts only as long as the row stays bound to the same
 * intro.
 */
package com.cyberia.selftravel.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.kuloud.android.widget.recyclerview.BaseHeaderAdapter;
import com.cyberia.selftravel.R;
import com.cyberia.selftravel.data.RequestManager;
import com.cyberia.selftravel.model.AudioIntro;

/**
 * A spot's overview: its cover as the header, then one section per audio intro with a title, a
 * play button (a sub-view carrying the intro as tag) and text that expands and collapses.
 */
public class ScenicOverviewAdapter extends BaseHeaderAdapter<String, AudioIntro> {
    private final Context context;
    private String coverImage;

    public ScenicOverviewAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void setHeader(String header) {
        // The URL is stored before super.setHeader, so the header bind can already read it.
        coverImage = header;
        super.setHeader(header);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_scenic_overview_header, parent, false);
        return new HeaderHolder(view);
    }

    @Override
    public void onBinderHeaderViewHolder(RecyclerView.ViewHolder holder) {
        HeaderHolder header = (HeaderHolder) holder;
        if (!TextUtils.isEmpty(coverImage)) {
            header.cover.setDefaultImageResId(R.drawable.bg_banner_hint);
            header.cover.setErrorImageResId(R.drawable.bg_banner_hint);
            header.cover.setImageUrl(coverImage, RequestManager.getInstance().getImageLoader());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_scenic_overview, parent, false);
        ExpandHolder holder = new ExpandHolder(view);
        // The listener is set once per holder, with the holder itself and this adapter, not once
        // per bind.
        holder.indicator.setOnClickListener(new ExpandToggleClickListener(this, holder));
        return holder;
    }

    @Override
    public void onBinderItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        ExpandHolder expandHolder = (ExpandHolder) holder;
        AudioIntro intro = mDataItems.get(position);
        // The row and its play button both carry the intro, so a click on the play button can find
        // its intro.
        expandHolder.itemView.setTag(intro);
        expandHolder.groupPlay.setTag(intro);
        expandHolder.title.setText(intro.title);
        // The content is filled even while hidden, so expanding needs no rebind.
        expandHolder.content.setText(intro.content);
        // A recycled row starts collapsed, whatever state its previous section had.
        expandHolder.expanded = false;
        // Level 2, a FALSE tag and a hidden detail view together make up the collapsed state,
        // matching expanded set to false.
        expandHolder.indicator.getDrawable().setLevel(2);
        expandHolder.indicator.setTag(Boolean.FALSE);
        expandHolder.detailView.setVisibility(View.GONE);
    }

    static class HeaderHolder extends RecyclerView.ViewHolder {
        NetworkImageView cover;

        HeaderHolder(View itemView) {
            super(itemView);
            cover = (NetworkImageView) itemView.findViewById(R.id.scenic_overview_header);
        }
    }

    /**
     * One section; expanded tells whether detailView shows, and indicator's drawable level
     * follows it.
     */
    static class ExpandHolder extends RecyclerView.ViewHolder {
        /**
         * Reset to false on every bind.
         */
        boolean expanded;
        TextView title;
        View groupPlay;
        ImageView indicator;
        View detailView;
        TextView content;

        ExpandHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.scenic_overview_group_title);
            groupPlay = itemView.findViewById(R.id.scenic_overview_group_play);
            indicator = (ImageView) itemView.findViewById(R.id.scenic_overview_expand_arrow);
            detailView = itemView.findViewById(R.id.scenic_overview_content_container);
            content = (TextView) itemView.findViewById(R.id.scenic_overview_content);
            // Clickable, so ItemClickSupport reports the play button as a sub-view click.
            groupPlay.setClickable(true);
        }
    }
}
