package com.cyberia.selftravel.adapter;

import android.content.Context;

import com.cyberia.selftravel.model.Special;

import java.util.List;

/**
 * The products of an order placed from the shopping car. A count of 0 stands for one item.
 */
public class CartItemAdapter extends ProductListAdapter<Special> {

    public CartItemAdapter(Context context, List<Special> items) {
        super(context, items);
    }

    @Override
    protected String getImage(Special item) {
        return item.image;
    }

    @Override
    protected String getName(Special item) {
        return item.name;
    }

    @Override
    protected String getPrice(Special item) {
        return item.price;
    }

    @Override
    protected int getNumber(Special item) {
        return item.count == 0 ? 1 : item.count;
    }
}
