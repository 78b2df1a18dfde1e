/*
 * Shows videos as cards with a thumbnail, play count, duration and title, inflated with the stored
 * activity. Each bind tags the card with its Video and attaches a VideoClickListener, which reads
 * that tag back to log an analytics event and start playback. The same activity field serves
 * inflation, string formatting and the listener.
 */
package com.cyberia.selftravel.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.kuloud.android.widget.recyclerview.AppendableAdapter;
import com.cyberia.selftravel.R;
import com.cyberia.selftravel.data.RequestManager;
import com.cyberia.selftravel.log.TimeFormatter;
import com.cyberia.selftravel.model.Video;

import java.util.List;

public class LiveVideoAdapter extends AppendableAdapter<Video> {

    /**
     * Package-visible so VideoClickListener can read it through its adapter reference.
     */
    Activity activity;

    public LiveVideoAdapter(Activity activity) {
        super();
        this.activity = activity;
    }

    public LiveVideoAdapter(Activity activity, List<Video> data) {
        this(activity);
        // The given list becomes the base adapter's data directly, without copying.
        mDataItems = data;
    }

    @Override
    public LiveVideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LiveVideoViewHolder viewHolder;
        View layout = LayoutInflater.from(activity).inflate(R.layout.item_live_video_view, parent, false);
        viewHolder = new LiveVideoViewHolder(layout);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LiveVideoViewHolder liveVideoVH = ((LiveVideoViewHolder) holder);
        Video video = mDataItems.get(position);
        holder.itemView.setTag(video);
        // A new listener is made on every bind; it carries no item itself and depends on the tag
        // set just above.
        holder.itemView.setOnClickListener(new VideoClickListener(this));
        if (video.thumbnail != null) {
            liveVideoVH.thumbnail.setDefaultImageResId(R.drawable.bg_image_hint);
            liveVideoVH.thumbnail.setErrorImageResId(R.drawable.bg_image_hint);
            liveVideoVH.thumbnail.setImageUrl(video.thumbnail, RequestManager.getInstance().getImageLoader());
        } else {
            liveVideoVH.thumbnail.setDefaultImageResId(R.drawable.bg_image_hint);
            liveVideoVH.thumbnail.setImageUrl(null, RequestManager.getInstance().getImageLoader());
        }
        liveVideoVH.playTimes.setText(activity.getString(R.string.video_play_times, video.playTimes));
        // Long division drops the remainder before formatting, so 90500 becomes 90.
        liveVideoVH.duration.setText(TimeFormatter.formatDuration(activity, video.duration / 1000L));
        liveVideoVH.videoName.setText(video.title);
    }

    static class LiveVideoViewHolder extends RecyclerView.ViewHolder {

        NetworkImageView thumbnail;
        TextView playTimes;
        TextView duration;
        TextView videoName;

        public LiveVideoViewHolder(View v) {
            super(v);
            thumbnail = (NetworkImageView) v.findViewById(R.id.video_thumbnail);
            playTimes = (TextView) v.findViewById(R.id.play_times);
            duration = (TextView) v.findViewById(R.id.duration);
            videoName = (TextView) v.findViewById(R.id.video_name);
        }
    }
}
