package com.cyberia.selftravel.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * A {@link android.support.v4.view.PagerAdapter} which recycles View objects which are no longer used.
 * When you are creating Views for this adapter, rather than inflating new ones in {@link #getView(int, View, ViewGroup)}
 * you can reuse previously created views. Just use the {@code convertView} parameter as you would the
 * {@code convertView} parameter in {@link android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)}.
 */
public abstract class RecyclingPagerAdapter extends PagerAdapter {

    private final ViewRecycler viewRecycler;

    /**
     * Constructs a new {@code RecyclingPagerAdapter} with a default {@link com.cyberia.selftravel.adapter.ViewRecycler}.
     */
    public RecyclingPagerAdapter() {
        this(new ViewRecycler());
    }

    /**
     * Constructs a new {@code RecyclingPagerAdapter} with the specified {@link com.cyberia.selftravel.adapter.ViewRecycler}.
     */
    public RecyclingPagerAdapter(ViewRecycler viewRecycler) {
        // getViewTypeCount is called from this constructor, before subclass fields are set, so an
        // override must not depend on instance fields.
        this.viewRecycler = viewRecycler;
        viewRecycler.setViewTypeCount(getViewTypeCount());
    }

    @Override
    public void notifyDataSetChanged() {
        // Views are scrapped before the refresh so pages rebuilt after it can reuse them.
        viewRecycler.moveActiveViewsToScrap();
        super.notifyDataSetChanged();
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        int type = getItemViewType(position);
        // convertView is null when no scrap view of this type is stored.
        View view = getView(position, viewRecycler.getScrapView(position, type), container);
        container.addView(view);
        return view;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        // The type is taken again from the position, so getItemViewType must give the same type
        // for a position between instantiate and destroy, or the view is filed under the wrong
        // type.
        int type = getItemViewType(position);
        viewRecycler.addScrapView(view, position, type);
    }

    @Override
    public final boolean isViewFromObject(View view, Object o) {
        // Each page's key object is its view itself.
        return view == o;
    }

    /**
     * Returns the number of types of Views that will be recycled.
     * If your adapter uses {@code getItemViewType(int)}, you should override
     * this method to prevent cases of recycled Views being recycled incorrectly
     */
    public int getViewTypeCount() {
        return 1;
    }

    /**
     * Returns the view type of the page at the position.
     */
    public int getItemViewType(int position) {
        // Must lie in 0..getViewTypeCount()-1.
        return 0;
    }

    /**
     * Returns the view of the page at the position, reusing {@code convertView} when it is not null.
     */
    public abstract View getView(int position, View convertView, ViewGroup container);
}
