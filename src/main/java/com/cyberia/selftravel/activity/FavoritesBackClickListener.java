/*
 * Closes the favourites screen whenever the bound view is clicked, by calling finish() on the
 * activity passed at construction.
 */
package com.cyberia.selftravel.activity;

import android.view.View;

import com.cyberia.selftravel.support.ClickListener;

class FavoritesBackClickListener extends ClickListener {
    FavoritesBackClickListener(FavoritesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }

    final FavoritesActivity activity;
}
