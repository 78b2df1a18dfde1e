package com.cyberia.selftravel.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyberia.selftravel.R;

/**
 * Videos in a grid: the live list's binding and playing on tap, with the grid's cell layout.
 */
public class VideoListAdapter extends LiveVideoAdapter {

    public VideoListAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public LiveVideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layout = LayoutInflater.from(activity).inflate(R.layout.item_video_view, parent, false);
        return new LiveVideoViewHolder(layout);
    }
}
