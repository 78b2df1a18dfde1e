/*
 * Binds the paged activities list on top of LoadMoreAdapter, which adds the footer row and passes
 * only data positions here. The caller appends pages to the list and calls setNoMoreData after the
 * last one. Each bind fills a row from the HomeActivies at that position and loads its picture
 * through the shared Volley image loader.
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
import com.cyberia.selftravel.model.HomeActivies;

/**
 * The activities list: picture, name and the period from start to end. Each row's tag is its
 * HomeActivies.
 */
public class HomeActiviesAdapter extends LoadMoreAdapter<HomeActivies> {
    private final Activity activity;

    public HomeActiviesAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * true once the last page is loaded, which shows the end of the list in the footer.
     */
    public void setNoMoreData(boolean noMoreData) {
        // Inverted because the base class tracks whether more pages may come; setHasMore also
        // refreshes the list, so the footer text changes at once.
        setHasMore(!noMoreData);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_home_activity, parent, false);
        return new ActivityViewHolder(view);
    }

    @Override
    protected void onBindDataViewHolder(RecyclerView.ViewHolder holder, int position) {
        ActivityViewHolder viewHolder = (ActivityViewHolder) holder;
        // position indexes the data only, because LoadMoreAdapter binds the footer at the end
        // itself.
        HomeActivies item = mDataItems.get(position);
        viewHolder.itemView.setTag(item);
        if (!TextUtils.isEmpty(item.image_url)) {
            viewHolder.image.setDefaultImageResId(R.drawable.bg_banner_hint);
            viewHolder.image.setErrorImageResId(R.drawable.bg_banner_hint);
            viewHolder.image.setImageUrl(item.image_url, RequestManager.getInstance().getImageLoader());
        } else {
            // A null URL makes the recycled view drop the request and image of the row it showed
            // before.
            viewHolder.image.setImageUrl(null, RequestManager.getInstance().getImageLoader());
        }
        viewHolder.name.setText(item.name);
        // A missing start or end time becomes an empty string, so the period never shows the word
        // null.
        viewHolder.time.setText(activity.getString(R.string.activity_period_format,
                item.start_time == null ? "" : item.start_time, item.end_time == null ? "" : item.end_time));
    }

    static class ActivityViewHolder extends RecyclerView.ViewHolder {
        NetworkImageView image;
        TextView name;
        TextView time;

        ActivityViewHolder(View itemView) {
            super(itemView);
            image = (NetworkImageView) itemView.findViewById(R.id.image);
            name = (TextView) itemView.findViewById(R.id.name);
            time = (TextView) itemView.findViewById(R.id.time);
        }
    }
}
