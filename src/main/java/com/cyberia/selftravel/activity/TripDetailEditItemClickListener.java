/*
 * Item click handler for the trip detail list that branches on the adapter's view type at the
 * clicked position. For a type 3 row tagged with a TripDay it builds a photo list from every day
 * of the trip and opens the photo preview at the clicked image; type 1 rows open nothing, and
 * other types are logged as unknown.
 */
package com.cyberia.selftravel.activity;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.kuloud.android.widget.recyclerview.ItemClickSupport;
import com.cyberia.selftravel.log.Logger;
import com.cyberia.selftravel.model.Image;
import com.cyberia.selftravel.model.TripDay;
import com.cyberia.selftravel.model.TripDetail;

import java.util.ArrayList;

class TripDetailEditItemClickListener implements ItemClickSupport.OnItemClickListener {

    final TripDetailEditActivity activity;

    TripDetailEditItemClickListener(TripDetailEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(RecyclerView parent, View view, int position, long id) {
        Object tag = view.getTag();
        // The view type comes from the adapter by position while the tag comes from the clicked
        // view, and a branch acts only when both agree.
        switch (activity.tripAdapter.getItemViewType(position)) {
            case 1:
                if (tag instanceof TripDetail) {
                }
                break;
            case 3:
                if (tag instanceof TripDay) {
                    TripDetail detail = activity.tripAdapter.getTripDetail();
                    ArrayList<Image> images = new ArrayList<Image>();
                    // One Image per day, in day order, carrying that day's large image URI, time
                    // and scenic name, so the list index matches day order.
                    for (TripDay d : detail.days) {
                        Image image = new Image();
                        image.imagePath = Uri.parse(d.image.largeImage);
                        image.infoTime = d.time;
                        image.infoLocation = d.scenicName;
                        images.add(image);
                    }
                    Intent i = new Intent(activity.activity, PhotoPreviewActivity.class);
                    i.putParcelableArrayListExtra("extra_image_data", images);
                    // The adapter converts the list position into the start index within images,
                    // which holds exactly one entry per day.
                    i.putExtra("extra_image_preview_start_index",
                            activity.tripAdapter.getImageIndex(position));
                    activity.startActivity(i);
                }
                break;
            default:
                Logger.w("UNKNOW trip detail type!!!");
                break;
        }

    }
}
