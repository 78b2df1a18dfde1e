/*
 * Inflates item_capsule rows and binds each to the TimeCapsuleRes at its position in mDataItems,
 * which the AppendableAdapter base holds. Text fields are copied as the model gives them. Of the
 * pictures only the first URL is loaded, through the shared Volley ImageLoader from
 * RequestManager.
 */
package com.cyberia.selftravel.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.kuloud.android.widget.recyclerview.AppendableAdapter;
import com.cyberia.selftravel.R;
import com.cyberia.selftravel.data.RequestManager;
import com.cyberia.selftravel.model.TimeCapsuleRes;

import java.util.List;

/**
 * Time capsules: title, content, where and when each was buried, and its first picture. Each
 * row's tag is its TimeCapsuleRes.
 */
public class CapsuleListAdapter extends AppendableAdapter<TimeCapsuleRes> {
    private final Context context;

    public CapsuleListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_capsule, parent, false);
        return new CapsuleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CapsuleViewHolder viewHolder = (CapsuleViewHolder) holder;
        TimeCapsuleRes capsule = mDataItems.get(position);
        viewHolder.itemView.setTag(capsule);
        viewHolder.title.setText(capsule.getTitle());
        viewHolder.content.setText(capsule.getContent());
        viewHolder.time.setText(capsule.getCreateTime());
        viewHolder.location.setText(capsule.getLocationText());
        // images may be null or empty; when there is at least one entry only the first URL is
        // shown, and an empty first URL counts as no picture.
        List<String> images = capsule.getImages();
        // Without pictures the image is hidden, so a reused row does not keep another capsule's.
        if (images != null && !images.isEmpty() && !TextUtils.isEmpty(images.get(0))) {
            // Visibility is set again because the else branch may have hidden this view when the
            // row last showed a capsule without pictures.
            viewHolder.image.setVisibility(View.VISIBLE);
            // The hint drawable stands in while the picture loads and when loading fails.
            viewHolder.image.setDefaultImageResId(R.drawable.bg_image_hint);
            viewHolder.image.setErrorImageResId(R.drawable.bg_image_hint);
            viewHolder.image.setImageUrl(images.get(0), RequestManager.getInstance().getImageLoader());
        } else {
            viewHolder.image.setVisibility(View.GONE);
        }
    }

    static class CapsuleViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView content;
        TextView time;
        TextView location;
        NetworkImageView image;

        /**
         * Each view is looked up once, so binding makes no findViewById calls; tv_spot holds the
         * location text.
         */
        CapsuleViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            content = (TextView) itemView.findViewById(R.id.content);
            time = (TextView) itemView.findViewById(R.id.time);
            location = (TextView) itemView.findViewById(R.id.tv_spot);
            image = (NetworkImageView) itemView.findViewById(R.id.image);
        }
    }
}
