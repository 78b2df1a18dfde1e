/*
 * Supplies banner pages to a pager and picks a view builder by Scene: TripBanner for DISCOVERY,
 * VideoBanner for VIDEO, ScenicBanner for SCNEIC and PlaceholderBanner otherwise. With loop on,
 * the pager is told there are Integer.MAX_VALUE pages and each index is folded back onto the data
 * with a modulo. With no data, a single page is still reported. setData replaces the list only
 * when given non-empty data.
 */
package com.cyberia.selftravel.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.cyberia.selftravel.adapter.viewholder.PlaceholderBanner;
import com.cyberia.selftravel.adapter.viewholder.ScenicBanner;
import com.cyberia.selftravel.adapter.viewholder.TripBanner;
import com.cyberia.selftravel.adapter.viewholder.VideoBanner;
import com.cyberia.selftravel.model.BannerScenic;
import com.cyberia.selftravel.model.Trip;
import com.cyberia.selftravel.model.Video;

import java.util.List;

public class BannerPagerAdapter<T> extends RecyclingPagerAdapter {
    public static final int TYPE_DEFAULT = 1;
    /**
     * Set by setData: true when the list being replaced was null or empty. wasEmptyBeforeLoad
     * reports it so a first load can be told from a refresh.
     */
    private boolean emptyBeforeLoad;
    private List<T> items;
    private Context context;
    private boolean loopEnabled;
    private OnItemSelectListener<T> itemClickListener;
    private Scene scene;

    public enum Scene {
        NONE,
        SCNEIC,
        DISCOVERY,
        VIDEO
    }

    public interface OnItemSelectListener<T> {
        void onItemSelected(T t);
    }


    public BannerPagerAdapter(Context context2, Scene scene) {
        this.scene = Scene.NONE;
        this.context = context2;
        this.loopEnabled = false;
        this.scene = scene;
    }

    public void setData(List<T> bannerScenics) {
        // Null or empty input is ignored, so the current list and the flag keep their values.
        if (bannerScenics != null && !bannerScenics.isEmpty()) {
            boolean z;
            if (getDataSize() == 0) {
                z = true;
            } else {
                z = false;
            }
            this.emptyBeforeLoad = z;
            this.items = bannerScenics;
            notifyDataSetChanged();
        }
    }

    public boolean wasEmptyBeforeLoad() {
        return this.emptyBeforeLoad;
    }

    @Override
    public View getView(int i, View view, ViewGroup container) {
        int position = getRealPosition(i);
        Object data = null;
        // With no data, position 0 is not below size 0, so data stays null and the chosen builder
        // receives null.
        if (position < getDataSize()) {
            data = this.items.get(position);
        }
        View itemView;
        switch (this.scene) {
            case DISCOVERY:
                // T must match the scene: Trip for DISCOVERY, Video for VIDEO, BannerScenic for SCNEIC.
                // Any other type throws ClassCastException here.
                itemView = TripBanner.getView(this.context, (Trip) data, view, container, (OnItemSelectListener) this.itemClickListener);
                break;
            case VIDEO:
                itemView = VideoBanner.getView(this.context, (Video) data, view, container, (OnItemSelectListener) this.itemClickListener);
                break;
            case SCNEIC:
                itemView = ScenicBanner.getView(this.context, (BannerScenic) data, view, container, (OnItemSelectListener) this.itemClickListener);
                break;
            default:
                // The placeholder builder gets the raw pager index, not the folded position.
                itemView = PlaceholderBanner.getView(this.context, i, view, this.itemClickListener);
                break;
        }
        return itemView;
    }

    public boolean isLoop() {
        return this.loopEnabled;
    }

    public BannerPagerAdapter<T> setLoop(boolean loop) {
        this.loopEnabled = loop;
        return this;
    }

    @Override
    public int getCount() {
        int dataSize = getDataSize();
        // For example, 3 items without loop gives 3 pages, and no items gives 1 page.
        int count = dataSize == 0 ? 1 : dataSize;
        return this.loopEnabled ? Integer.MAX_VALUE : count;
    }

    private int getRealPosition(int index) {
        int dataSize = getDataSize();
        int count = dataSize == 0 ? 1 : dataSize;
        // For example, with 3 items and loop on, index 7 maps to 7 % 3 = 1; without loop the index
        // is returned unchanged.
        return this.loopEnabled ? index % count : index;
    }

    private int getDataSize() {
        return this.items == null ? 0 : this.items.size();
    }

    public OnItemSelectListener<T> getItemClickListener() {
        return this.itemClickListener;
    }

    public BannerPagerAdapter<T> setItemClickListener(OnItemSelectListener<T> itemClickListener) {
        this.itemClickListener = itemClickListener;
        return this;
    }
}
