/*
 * Builds one banner page for a Video and reuses a passed-in view through the holder in its tag. A
 * null video shows the hint drawable. A video with a thumbnail URL loads it through the shared
 * Volley ImageLoader from RequestManager and attaches a VideoClickListener, which reports the
 * video to the pager's listener. A video without a thumbnail clears the request and the click
 * handler and shows the hint. The title is set whenever a video is given.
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
import com.cyberia.selftravel.model.Video;

public class VideoBanner {

    public static View getView(Context context, Video video,
                               View convertView, ViewGroup parent,
                               BannerPagerAdapter.OnItemSelectListener<Video> listener) {
        VideoBannerHolder holder;
        // Only views inflated here carry a VideoBannerHolder tag, so a convertView must come from
        // an earlier call of this method.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_video_banner, parent, false);
            holder = new VideoBannerHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (VideoBannerHolder) convertView.getTag();
        }
        // With a null video only the image changes; the title and click listener stay as they were
        // set on the view.
        if (video == null) {
            holder.image.setImageResource(R.drawable.bg_banner_hint);
        } else {
            if (video.thumbnail != null) {
                // placeholder images while loading and on failure
                holder.image.setDefaultImageResId(R.drawable.bg_banner_hint);
                holder.image.setErrorImageResId(R.drawable.bg_banner_hint);
                holder.image.setImageUrl(video.thumbnail, RequestManager.getInstance().getImageLoader());

                // A new listener is made on each bind so a reused page reports the video it now
                // shows.
                holder.image.setOnClickListener(new VideoClickListener(listener, video));

            } else {
                // Clearing the URL first stops any load left on a reused view for a previous
                // video. The hint drawable is set after that step, and the click listener is
                // removed so taps do not report the old video.
                holder.image.setImageUrl(null, RequestManager.getInstance().getImageLoader());
                holder.image.setImageResource(R.drawable.bg_banner_hint);
                holder.image.setOnClickListener(null);
            }
            // Written for both thumbnail branches, so a reused page always shows the current
            // video's title.
            holder.title.setText(video.title);
        }
        return convertView;
    }


    static private class VideoBannerHolder {
        NetworkImageView image;
        TextView title;

        public VideoBannerHolder(View container) {
            image = (NetworkImageView) container.findViewById(R.id.banner_image);
            title = (TextView) container.findViewById(R.id.banner_title);
        }
    }
}
