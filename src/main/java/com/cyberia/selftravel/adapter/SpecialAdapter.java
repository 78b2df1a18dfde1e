/*
 * Binds Special items from mDataItems to item_special rows. The picture loads through the shared
 * RequestManager's ImageLoader, the text fields are filled from the item, and a click listener
 * starts SpecialDetailActivity with the item's id and name as the extras "extra_id" and
 * "extra_name".
 */
package com.cyberia.selftravel.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.kuloud.android.widget.recyclerview.AppendableAdapter;
import com.cyberia.selftravel.R;
import com.cyberia.selftravel.activity.SpecialDetailActivity;
import com.cyberia.selftravel.data.RequestManager;
import com.cyberia.selftravel.model.Special;

/**
 * Local specials for sale: picture, name, where from, price and how many recommend it. Tapping
 * one opens its details.
 */
public class SpecialAdapter extends AppendableAdapter<Special> {
    private final Activity activity;

    public SpecialAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_special, parent, false);
        return new SpecialViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SpecialViewHolder viewHolder = (SpecialViewHolder) holder;
        final Special special = mDataItems.get(position);
        viewHolder.itemView.setTag(special);
        // With a URL, the hint drawable shows while the image loads and stays if loading fails.
        if (!TextUtils.isEmpty(special.image)) {
            viewHolder.image.setDefaultImageResId(R.drawable.bg_image_hint);
            viewHolder.image.setErrorImageResId(R.drawable.bg_image_hint);
            viewHolder.image.setImageUrl(special.image, RequestManager.getInstance().getImageLoader());
        } else {
            viewHolder.image.setDefaultImageResId(R.drawable.bg_image_hint);
            // A null URL makes the NetworkImageView drop any request or image left from the item a
            // recycled row showed before, and fall back to the hint drawable.
            viewHolder.image.setImageUrl(null, RequestManager.getInstance().getImageLoader());
        }
        viewHolder.name.setText(special.name);
        viewHolder.source.setText(special.source);
        // The price goes through the order_price_format string resource, with the price as its
        // only argument.
        viewHolder.price.setText(activity.getString(R.string.order_price_format, special.price));
        viewHolder.recommended.setText(String.valueOf(special.recommended_num));
        // A new listener is set on every bind so a recycled row opens the item it now shows.
        // special is final so the anonymous listener can capture it.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, SpecialDetailActivity.class);
                intent.putExtra("extra_id", special.id);
                intent.putExtra("extra_name", special.name);
                activity.startActivity(intent);
            }
        });
    }

    static class SpecialViewHolder extends RecyclerView.ViewHolder {
        NetworkImageView image;
        TextView name;
        TextView source;
        TextView price;
        TextView recommended;

        SpecialViewHolder(View itemView) {
            super(itemView);
            image = (NetworkImageView) itemView.findViewById(R.id.image);
            name = (TextView) itemView.findViewById(R.id.name);
            // The source text and the recommend count use the views with ids tv_content and
            // tv_praise.
            source = (TextView) itemView.findViewById(R.id.tv_content);
            price = (TextView) itemView.findViewById(R.id.price);
            recommended = (TextView) itemView.findViewById(R.id.tv_praise);
        }
    }
}
