package com.cyberia.selftravel.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.cyberia.selftravel.R;
import com.cyberia.selftravel.data.RequestManager;
import com.cyberia.selftravel.model.SpecialDetails;

import java.util.List;

/**
 * The products of an order being placed straight from a product page. Each row's plus and minus
 * change its number, never below 1, and the order's total follows.
 */
class ShoppingListAdapter extends BaseAdapter {
    final OrderDetailFragment fragment;
    private final Context context;
    private final List<SpecialDetails> items;

    ShoppingListAdapter(OrderDetailFragment fragment, Context context, List<SpecialDetails> items) {
        this.fragment = fragment;
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public SpecialDetails getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_order_product, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final SpecialDetails item = items.get(position);
        if (!TextUtils.isEmpty(item.image)) {
            holder.image.setDefaultImageResId(R.drawable.bg_image_hint);
            holder.image.setErrorImageResId(R.drawable.bg_image_hint);
            holder.image.setImageUrl(item.image, RequestManager.getInstance().getImageLoader());
        }
        holder.name.setText(item.name);
        holder.price.setText(context.getString(R.string.order_price_format, item.price));
        holder.count.setText(String.valueOf(item.number));
        holder.add.setVisibility(View.VISIBLE);
        holder.minus.setVisibility(View.VISIBLE);
        holder.add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.number++;
                notifyDataSetChanged();
                fragment.updatePrice();
            }
        });
        holder.minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.number > 1) {
                    item.number--;
                    notifyDataSetChanged();
                    fragment.updatePrice();
                }
            }
        });
        return convertView;
    }

    static class ViewHolder {
        NetworkImageView image;
        TextView name;
        TextView price;
        TextView count;
        ImageView add;
        ImageView minus;

        ViewHolder(View view) {
            image = (NetworkImageView) view.findViewById(R.id.image);
            name = (TextView) view.findViewById(R.id.name);
            price = (TextView) view.findViewById(R.id.price);
            count = (TextView) view.findViewById(R.id.tv_count);
            add = (ImageView) view.findViewById(R.id.iv_add);
            minus = (ImageView) view.findViewById(R.id.iv_minus);
        }
    }
}
