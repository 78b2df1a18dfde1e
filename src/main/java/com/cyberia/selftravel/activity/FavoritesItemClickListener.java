/*
 * Opens the scenic detail screen for a tapped favourites row. It reads the FavouriteItem from the
 * row view's tag, not from the adapter position, and passes that item's id and name as intent
 * extras.
 */
package com.cyberia.selftravel.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.kuloud.android.widget.recyclerview.ItemClickSupport;
import com.cyberia.selftravel.model.FavouriteItem;

class FavoritesItemClickListener implements ItemClickSupport.OnItemClickListener {
    FavoritesItemClickListener(FavoritesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(RecyclerView parent, View view, int position, long id) {
        Intent intent = new Intent(activity.activity, ScenicDetailActivity.class);
        // The row view's tag must hold a FavouriteItem; with no tag, item is null and reading its
        // id throws.
        FavouriteItem item = (FavouriteItem) view.getTag();
        intent.putExtra("extra_id", item.id);
        intent.putExtra("extra_name", item.name);
        activity.startActivity(intent);
    }

    final FavoritesActivity activity;
}
