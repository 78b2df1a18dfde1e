/*
 * Inflates item_discovery rows and binds each to the TempMode at its position in mDataItems from
 * the AppendableAdapter base. The row, its cover and its like count all carry the same TempMode as
 * tag, so a click handler on any of them can read the article. The cover image loads through
 * RequestManager's shared ImageLoader.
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
import com.kuloud.android.widget.recyclerview.AppendableAdapter;
import com.cyberia.selftravel.R;
import com.cyberia.selftravel.data.RequestManager;
import com.cyberia.selftravel.model.TempMode;

/**
 * Discovery articles of a scenic area: cover, title, abstract, scenic name, date, reads and likes.
 * The cover (video_container) and the like count (item_want_num) are clickable and carry the
 * article as tag.
 */
public class DiscoveryAdapter extends AppendableAdapter<TempMode> {
    private final Activity activity;

    public DiscoveryAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_discovery, parent, false);
        return new DiscoveryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DiscoveryViewHolder viewHolder = (DiscoveryViewHolder) holder;
        TempMode item = mDataItems.get(position);
        viewHolder.itemView.setTag(item);
        viewHolder.cover.setTag(item);
        viewHolder.wantNum.setTag(item);
        // With a URL, the banner hint shows while the image loads and when loading fails.
        if (!TextUtils.isEmpty(item.image_url)) {
            viewHolder.image.setDefaultImageResId(R.drawable.bg_banner_hint);
            viewHolder.image.setErrorImageResId(R.drawable.bg_banner_hint);
            viewHolder.image.setImageUrl(item.image_url, RequestManager.getInstance().getImageLoader());
        } else {
            // A null URL makes NetworkImageView drop any request and image left from the row's
            // earlier item and show the default hint.
            viewHolder.image.setDefaultImageResId(R.drawable.bg_banner_hint);
            viewHolder.image.setImageUrl(null, RequestManager.getInstance().getImageLoader());
        }
        viewHolder.title.setText(item.title);
        viewHolder.intro.setText(item.intro);
        viewHolder.scenicName.setText(item.secnic_name);
        viewHolder.time.setText(item.create_time);
        // Counts go through String.valueOf because setText with an int would look the number up as
        // a string resource id.
        viewHolder.readCount.setText(String.valueOf(item.read_count));
        viewHolder.wantNum.setText(String.valueOf(item.like));
        // The selected state follows liked, so a reused row drops the previous article's state.
        viewHolder.wantNum.setSelected(item.liked);
    }

    static class DiscoveryViewHolder extends RecyclerView.ViewHolder {
        View cover;
        NetworkImageView image;
        TextView title;
        TextView intro;
        TextView scenicName;
        TextView time;
        TextView readCount;
        TextView wantNum;

        DiscoveryViewHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.video_container);
            image = (NetworkImageView) itemView.findViewById(R.id.image);
            title = (TextView) itemView.findViewById(R.id.title);
            intro = (TextView) itemView.findViewById(R.id.content);
            scenicName = (TextView) itemView.findViewById(R.id.scenic_name);
            time = (TextView) itemView.findViewById(R.id.time);
            readCount = (TextView) itemView.findViewById(R.id.tv_views_count);
            wantNum = (TextView) itemView.findViewById(R.id.item_want_num);
            // Clickable, so ItemClickSupport reports them as sub-view clicks.
            cover.setClickable(true);
            wantNum.setClickable(true);
        }
    }
}
