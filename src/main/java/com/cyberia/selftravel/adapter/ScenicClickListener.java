/*
 * Returns the tapped Scenic from the recommended grid to the search activity via finishWithResult.
 * The Scenic comes from the view's tag set by ScenicAdapter; nothing happens if the activity is
 * missing or finishing, or if the tag is null.
 */
package com.cyberia.selftravel.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.kuloud.android.widget.recyclerview.ItemClickSupport;
import com.cyberia.selftravel.model.Scenic;

class ScenicClickListener implements ItemClickSupport.OnItemClickListener {

    final SearchCityAdapter owner;

    ScenicClickListener(SearchCityAdapter owner) {

        this.owner = owner;
    }


    @Override
    public void onItemClick(RecyclerView recyclerView, View view, int position, long id) {

        if (owner.activity == null ||
                owner.activity.isFinishing()) {
            return;
        }

        Scenic s = (Scenic) view.getTag();
        if (s == null) {
            return;
        }

        owner.activity.finishWithResult(s);
    }
}
