/*
 * Base BaseAdapter for read-only product rows. Subclasses only say how to read the picture URL,
 * name, price text and count from their item type T. getView lays those values into the shared
 * order product layout and reuses convertView when one is given.
 */
package com.cyberia.selftravel.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.cyberia.selftravel.R;
import com.cyberia.selftravel.data.RequestManager;

import java.util.List;

/**
 * The products of an order as a plain list: picture, name, price and number of each.
 */
public abstract class ProductListAdapter<T> extends BaseAdapter {
    protected final Context context;
    protected final List<T> items;

    protected ProductListAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
    }

    protected abstract String getImage(T item);

    protected abstract String getName(T item);

    protected abstract String getPrice(T item);

    protected abstract int getNumber(T item);

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows nothing.
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids do not stay stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            // Only a newly inflated view has its plus and minus hidden here; a recycled view had
            // them hidden when it was first inflated.
            view = LayoutInflater.from(context).inflate(R.layout.item_order_product, parent, false);
            // The number can't be changed here.
            view.findViewById(R.id.iv_add).setVisibility(View.GONE);
            view.findViewById(R.id.iv_minus).setVisibility(View.GONE);
        }
        T item = items.get(position);
        NetworkImageView image = (NetworkImageView) view.findViewById(R.id.image);
        String imageUrl = getImage(item);
        // With a URL, the hint shows while loading and on failure. Without one, the URL is cleared
        // first so a recycled row drops its earlier image, and then the hint is set.
        if (!TextUtils.isEmpty(imageUrl)) {
            image.setDefaultImageResId(R.drawable.bg_image_hint);
            image.setErrorImageResId(R.drawable.bg_image_hint);
            image.setImageUrl(imageUrl, RequestManager.getInstance().getImageLoader());
        } else {
            image.setImageUrl(null, RequestManager.getInstance().getImageLoader());
            image.setImageResource(R.drawable.bg_image_hint);
        }
        ((TextView) view.findViewById(R.id.name)).setText(getName(item));
        ((TextView) view.findViewById(R.id.price)).setText(context.getString(R.string.order_price_format, getPrice(item)));
        ((TextView) view.findViewById(R.id.tv_count)).setText("x" + getNumber(item));
        return view;
    }
}
