/*
 * Binds the paged list of must-play spots on top of LoadMoreAdapter, which owns the footer and
 * passes only data positions here. Each bind tags the row with its MustPlayModel, loads the
 * picture through the shared Volley image loader and fills the texts from the model's fields.
 */
package com.cyberia.selftravel.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.cyberia.selftravel.R;
import com.cyberia.selftravel.data.RequestManager;
import com.cyberia.selftravel.model.MustPlayModel;

/**
 * The must-play spots of a scenic area: picture, title, the reason to go, distance and the
 * comment and vote counts. Each row's tag is its MustPlayModel.
 */
public class MustPlayAdapter extends LoadMoreAdapter<MustPlayModel> {
    private final Activity activity;

    public MustPlayAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_must_play, parent, false);
        return new MustPlayViewHolder(view);
    }

    @Override
    protected void onBindDataViewHolder(RecyclerView.ViewHolder holder, int position) {
        MustPlayViewHolder viewHolder = (MustPlayViewHolder) holder;
        MustPlayModel item = mDataItems.get(position);
        // The tag lets a click handler on the row reach the bound model without looking up the
        // position.
        viewHolder.itemView.setTag(item);
        if (!TextUtils.isEmpty(item.image)) {
            viewHolder.image.setDefaultImageResId(R.drawable.bg_image_hint);
            viewHolder.image.setErrorImageResId(R.drawable.bg_image_hint);
            viewHolder.image.setImageUrl(item.image, RequestManager.getInstance().getImageLoader());
        } else {
            // With no URL, the recycled view cancels the previous row's request and stops showing
            // its picture.
            viewHolder.image.setImageUrl(null, RequestManager.getInstance().getImageLoader());
        }
        viewHolder.title.setText(item.title);
        viewHolder.reason.setText(item.reason);
        viewHolder.distance.setText(item.distance);
        // The counts go through String.valueOf because TextView.setText with an int would treat
        // the number as a string resource id.
        viewHolder.commentCount.setText(String.valueOf(item.comment_num));
        viewHolder.voteCount.setText(String.valueOf(item.upvote_num));
    }

    static class MustPlayViewHolder extends RecyclerView.ViewHolder {
        NetworkImageView image;
        TextView title;
        TextView reason;
        TextView distance;
        TextView commentCount;
        TextView voteCount;

        MustPlayViewHolder(View itemView) {
            super(itemView);
            image = (NetworkImageView) itemView.findViewById(R.id.image);
            title = (TextView) itemView.findViewById(R.id.title);
            // The reason goes into the layout's content view, and the vote count below goes into
            // its praise view.
            reason = (TextView) itemView.findViewById(R.id.content);
            distance = (TextView) itemView.findViewById(R.id.lable_distance_away);
            commentCount = (TextView) itemView.findViewById(R.id.tv_comment_count);
            voteCount = (TextView) itemView.findViewById(R.id.tv_praise);
        }
    }
}
