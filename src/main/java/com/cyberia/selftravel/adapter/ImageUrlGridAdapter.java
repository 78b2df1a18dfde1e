/*
 * Feeds a grid of square, centre-cropped images, one per URL in the list given to the constructor,
 * and loads each one through the shared Volley image loader.
 */
package com.cyberia.selftravel.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.cyberia.selftravel.R;
import com.cyberia.selftravel.data.RequestManager;
import com.cyberia.selftravel.widget.RatioImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * GridView cells showing images by URL, one square cell per URL; an empty URL leaves its cell on
 * the hint image.
 */
public class ImageUrlGridAdapter extends BaseAdapter {

    private final Context context;
    private final List<String> urls;

    public ImageUrlGridAdapter(Context context, List<String> urls) {
        this.context = context;
        // The caller's list is kept, not copied, so later changes to it show once the grid is
        // notified; null gives an empty grid.
        this.urls = urls != null ? urls : new ArrayList<String>();
    }

    @Override
    public int getCount() {
        return urls.size();
    }

    @Override
    public String getItem(int position) {
        return urls.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused as it is; only a new cell gets its ratio, scale type and hint
        // images.
        RatioImageView imageView = (RatioImageView) convertView;
        if (imageView == null) {
            imageView = new RatioImageView(context);
            imageView.setRatio(1f);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setDefaultImageResId(R.drawable.bg_image_hint).setErrorImageResId(R.drawable.bg_image_hint);
        }
        String url = urls.get(position);
        if (TextUtils.isEmpty(url)) {
            // Shows the hint directly instead of loading, as there is no URL to request.
            imageView.setImageResource(R.drawable.bg_image_hint);
        } else {
            imageView.setImageUrl(url, RequestManager.getInstance().getImageLoader());
        }
        return imageView;
    }
}
