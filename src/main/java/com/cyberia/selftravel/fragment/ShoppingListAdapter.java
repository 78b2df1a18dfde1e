/*
 * Supplies the rows for an order's products by reusing ProductListAdapter's row and filling it
 * from each SpecialDetails' image, name, price and number. getView adds the count text and the
 * plus and minus handlers on top of that base row. Each tap changes the item's number in place, so
 * the fragment reads the same objects from the list. The list is then redrawn and the owning
 * OrderDetailFragment recomputes its price.
 */
package com.cyberia.selftravel.fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyberia.selftravel.R;
import com.cyberia.selftravel.adapter.ProductListAdapter;
import com.cyberia.selftravel.model.SpecialDetails;

import java.util.List;

/**
 * The products of an order being placed straight from a product page. Each row's plus and minus
 * change its number, never below 1, and the order's total follows.
 */
class ShoppingListAdapter extends ProductListAdapter<SpecialDetails> {
    /**
     * The owner whose updatePrice is called after every count change.
     */
    final OrderDetailFragment fragment;

    ShoppingListAdapter(OrderDetailFragment fragment, Context context, List<SpecialDetails> items) {
        super(context, items);
        this.fragment = fragment;
    }

    @Override
    protected String getImage(SpecialDetails item) {
        return item.image;
    }

    @Override
    protected String getName(SpecialDetails item) {
        return item.name;
    }

    @Override
    protected String getPrice(SpecialDetails item) {
        return item.price;
    }

    @Override
    protected int getNumber(SpecialDetails item) {
        return item.number;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The base adapter builds or recycles the row; this method only adds the count text and
        // the two buttons on top of it.
        View view = super.getView(position, convertView, parent);
        final SpecialDetails item = getItem(position);
        ((TextView) view.findViewById(R.id.tv_count)).setText(String.valueOf(item.number));
        View add = view.findViewById(R.id.iv_add);
        View minus = view.findViewById(R.id.iv_minus);
        // Set on every bind, so a recycled row shows both buttons whatever state it carried.
        add.setVisibility(View.VISIBLE);
        minus.setVisibility(View.VISIBLE);
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Redrawing first updates tv_count, for example from 2 to 3, and then updatePrice
                // totals the changed numbers.
                item.number++;
                notifyDataSetChanged();
                fragment.updatePrice();
            }
        });
        minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At 1 a minus tap does nothing at all: there is no redraw and no price update.
                if (item.number > 1) {
                    item.number--;
                    notifyDataSetChanged();
                    fragment.updatePrice();
                }
            }
        });
        return view;
    }
}
