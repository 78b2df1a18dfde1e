/*
 * Binds Special entries from AppendableAdapter's mDataItems to cart rows, and writes every user
 * change straight back into the bound Special: the check box sets isSelected, and plus and minus
 * change count. getSelectedList then reads the selection from the data, not from the views. The
 * listener hears every check change, but hears count changes only for selected products.
 */
package com.cyberia.selftravel.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.kuloud.android.widget.recyclerview.AppendableAdapter;
import com.cyberia.selftravel.R;
import com.cyberia.selftravel.data.RequestManager;
import com.cyberia.selftravel.model.Special;

import java.util.ArrayList;
import java.util.List;

/**
 * The shopping car: each product with a check box and its count, which plus and minus change
 * (never below 1). Every change of a check box or a count of a checked product is reported.
 */
public class ShoppingCarAdapter extends AppendableAdapter<Special> {

    public interface OnSelectionChangeListener {
        void onSelectionChanged();
    }

    /**
     * Serves as the inflater's context and as the source of the price format string.
     */
    private final Activity activity;
    private OnSelectionChangeListener selectionChangeListener;

    public ShoppingCarAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setOnSelectionChangeListener(OnSelectionChangeListener listener) {
        selectionChangeListener = listener;
    }

    public List<Special> getSelectedList() {
        List<Special> selected = new ArrayList<Special>();
        // A missing list gives an empty selection.
        if (mDataItems != null) {
            for (Special special : mDataItems) {
                // The selection keeps list order.
                if (special.isSelected) {
                    selected.add(special);
                }
            }
        }
        return selected;
    }

    private void notifySelectionChanged() {
        // Without a listener, changes are still stored in the data, but nobody is told about them.
        if (selectionChangeListener != null) {
            selectionChangeListener.onSelectionChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_shopping_car, parent, false);
        return new CarViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final CarViewHolder viewHolder = (CarViewHolder) holder;
        final Special special = mDataItems.get(position);
        viewHolder.itemView.setTag(special);
        if (!TextUtils.isEmpty(special.image)) {
            viewHolder.image.setDefaultImageResId(R.drawable.bg_image_hint);
            viewHolder.image.setErrorImageResId(R.drawable.bg_image_hint);
            viewHolder.image.setImageUrl(special.image, RequestManager.getInstance().getImageLoader());
        } else {
            // The hint is set as the default before the URL is cleared, so a reused row drops its
            // earlier picture and shows the hint.
            viewHolder.image.setDefaultImageResId(R.drawable.bg_image_hint);
            viewHolder.image.setImageUrl(null, RequestManager.getInstance().getImageLoader());
        }
        viewHolder.name.setText(special.name);
        viewHolder.price.setText(activity.getString(R.string.order_price_format, special.price));
        // Counts below 1 are raised to 1 in the data itself; for example, a count of 0 is stored
        // and shown as 1.
        if (special.count < 1) {
            special.count = 1;
        }
        viewHolder.count.setText(String.valueOf(special.count));

        // Cleared first, so setting the state of a reused row does not report a change.
        viewHolder.checkBox.setOnCheckedChangeListener(null);
        viewHolder.checkBox.setChecked(special.isSelected);
        // Each bind makes a new listener that captures this row's Special, so a reused row never
        // writes into the product it showed before.
        viewHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                special.isSelected = isChecked;
                notifySelectionChanged();
            }
        });
        // There is no upper limit; each tap adds 1 and redraws only the count text.
        viewHolder.add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                special.count++;
                viewHolder.count.setText(String.valueOf(special.count));
                if (special.isSelected) {
                    notifySelectionChanged();
                }
            }
        });
        viewHolder.minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At a count of 1 the tap is ignored and nothing is reported, which keeps the
                // count at 1 or more.
                if (special.count > 1) {
                    special.count--;
                    viewHolder.count.setText(String.valueOf(special.count));
                    if (special.isSelected) {
                        notifySelectionChanged();
                    }
                }
            }
        });
    }

    static class CarViewHolder extends RecyclerView.ViewHolder {
        CheckBox checkBox;
        NetworkImageView image;
        TextView name;
        TextView price;
        TextView count;
        View add;
        View minus;

        CarViewHolder(View itemView) {
            super(itemView);
            checkBox = (CheckBox) itemView.findViewById(R.id.checkbox);
            image = (NetworkImageView) itemView.findViewById(R.id.image);
            name = (TextView) itemView.findViewById(R.id.name);
            price = (TextView) itemView.findViewById(R.id.price);
            count = (TextView) itemView.findViewById(R.id.tv_count);
            add = itemView.findViewById(R.id.iv_add);
            minus = itemView.findViewById(R.id.iv_minus);
        }
    }
}
