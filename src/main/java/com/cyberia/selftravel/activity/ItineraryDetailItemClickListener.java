/*
 * Routes taps on the itinerary detail list by the adapter's view type at the tapped position.
 * Depending on the type, it calls back into the activity to handle an add choice, start spot
 * picking or start city choosing.
 */
package com.cyberia.selftravel.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.kuloud.android.widget.recyclerview.ItemClickSupport;
import com.cyberia.selftravel.adapter.ItineraryDetailAdapter;
import com.cyberia.selftravel.log.Logger;

class ItineraryDetailItemClickListener implements ItemClickSupport.OnItemClickListener {
    ItineraryDetailItemClickListener(ItineraryDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(RecyclerView parent, View view, int position, long id) {
        // The tapped position is stored on the activity first, so whichever activity method runs
        // next can find the row that was tapped.
        activity.position = position;

        int viewType = activity.adapter.getItemViewType(position);
        switch (viewType) {
            case 0: {
                // A type 0 row acts only if its view tag is an ItineraryDetailAdapter.AddType;
                // otherwise the tap does nothing.
                if (view.getTag() instanceof ItineraryDetailAdapter.AddType) {
                    ItineraryDetailAdapter.AddType addType = (ItineraryDetailAdapter.AddType) view.getTag();
                    activity.onAddTypeSelected(addType);
                }
                break;
            }

            case 2: {
                activity.startSpotPick();
                break;
            }

            case 5: {
                activity.startCityChoose();
                break;
            }

            // Any other view type only logs a warning, though the position has already been
            // stored.
            default: {
                Logger.warn("UNKNOW trip content type!!!");
                break;
            }
        }
    }

    final ItineraryDetailActivity activity;
}
