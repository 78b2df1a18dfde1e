/*
 * Builds one banner page for a BannerScenic and reuses a passed-in view through the holder in its
 * tag. A null scenic shows the hint drawable. A scenic with an image URL loads it through the
 * shared Volley ImageLoader from RequestManager and attaches a ScenicClickListener, which reports
 * the scenic to the pager's listener. A scenic without a URL clears both the image request and the
 * click handler. The title is written whenever a scenic is given.
 */
package com.cyberia.selftravel.adapter.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.cyberia.selftravel.R;
import com.cyberia.selftravel.adapter.BannerPagerAdapter;
import com.cyberia.selftravel.data.RequestManager;
import com.cyberia.selftravel.model.BannerScenic;

public class ScenicBanner {
    public static View getView(Context context, BannerScenic scenic,
                               View convertView, ViewGroup parent,
                               BannerPagerAdapter.OnItemSelectListener<BannerScenic> listener) {
        ScenicBannerHolder holder;
        // Only views inflated here carry a ScenicBannerHolder tag, so a convertView must come from
        // an earlier call of this method.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_scenic_banner, parent, false);
            holder = new ScenicBannerHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ScenicBannerHolder) convertView.getTag();
        }
        // With a null scenic only the image changes; the title and click listener stay as they
        // were set on the view.
        if (scenic == null) {
            holder.image.setImageResource(R.drawable.bg_banner_hint);
        } else {
            if (scenic.image != null) {
                // placeholder images while loading and on failure
                holder.image.setDefaultImageResId(R.drawable.bg_banner_hint);
                holder.image.setErrorImageResId(R.drawable.bg_banner_hint);
                holder.image.setImageUrl(scenic.image, RequestManager.getInstance().getImageLoader());

                // A new listener is made on each bind so a reused page reports the scenic it now
                // shows, not the one it was first built for.
                holder.image.setOnClickListener(new ScenicClickListener(listener, scenic));

            } else {
                holder.image.setDefaultImageResId(R.drawable.bg_banner_hint);
                // A null URL makes the NetworkImageView drop any load still pending for a previous
                // scenic and fall back to the default image set just above. Clearing the click
                // listener stops taps from reporting the old scenic.
                holder.image.setImageUrl(null, RequestManager.getInstance().getImageLoader());
                holder.image.setOnClickListener(null);
            }
            holder.title.setText(scenic.title);
        }
        return convertView;
    }


    static private class ScenicBannerHolder {
        NetworkImageView image;
        TextView title;

        public ScenicBannerHolder(View container) {
            image = (NetworkImageView) container.findViewById(R.id.scenic_banner_image);
            title = (TextView) container.findViewById(R.id.scenic_banner_title);
        }
    }
}
