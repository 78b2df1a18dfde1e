/*
 * Adapts an order's spec lines to ProductListAdapter, which asks these four getters for each
 * item's image, name, price and number; the name shown is the item's spec.
 */
package com.cyberia.selftravel.adapter;

import android.content.Context;

import com.cyberia.selftravel.model.OrderSpecial;

import java.util.List;

/**
 * The products of an existing order, named by their spec.
 */
public class OrderSpecsAdapter extends ProductListAdapter<OrderSpecial> {

    public OrderSpecsAdapter(Context context, List<OrderSpecial> items) {
        super(context, items);
    }

    @Override
    protected String getImage(OrderSpecial item) {
        return item.image;
    }

    @Override
    protected String getName(OrderSpecial item) {
        return item.spec;
    }

    @Override
    protected String getPrice(OrderSpecial item) {
        return item.price;
    }

    @Override
    protected int getNumber(OrderSpecial item) {
        return item.num;
    }
}
