/*
 * Lists scenic spots along a route, each with its name and its straight-line distance from one
 * fixed location. The distance is measured with the map SDK's DistanceUtil between geo points. It
 * is formatted only when both the location and the spot's location are non-null and valid;
 * otherwise an empty string fills the distance format.
 */
package com.cyberia.selftravel.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qualatra.sdk.mapapi.utils.DistanceUtil;
import com.cyberia.selftravel.R;
import com.cyberia.selftravel.log.DistanceFormatUtil;
import com.cyberia.selftravel.model.Location;
import com.cyberia.selftravel.model.ScenicSpot;

import java.util.ArrayList;
import java.util.List;

public class RouteNodeAdapter extends RecyclerView.Adapter<RouteNodeAdapter.RouteNodeViewHolder> {
    private Context context;
    /**
     * The constructor replaces this empty list with its argument, which may be null; getItemCount
     * treats null as no rows.
     */
    private List<ScenicSpot> spots = new ArrayList<ScenicSpot>();
    private Location location;

    public RouteNodeAdapter(Context context, Location location, List<ScenicSpot> spots) {
        this.context = context;
        this.spots = spots;
        this.location = location;
    }

    @Override
    public RouteNodeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RouteNodeViewHolder viewHolder = new RouteNodeViewHolder(View.inflate(parent.getContext(), R.layout.item_route_node, null));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RouteNodeViewHolder holder, int position) {
        final ScenicSpot spot = spots.get(position);
        holder.itemView.setTag(spot);
        holder.name.setText(spot.name);
        String distance = "";
        // maybe location is not valid
        if (location != null && location.isValid() && spot.location != null && spot.location.isValid()) {
            // The double result is narrowed to float for the formatter.
            distance = DistanceFormatUtil.formatDistance((float) DistanceUtil.getDistance(location.toGeoPoint(), spot.location.toGeoPoint()));
        }
        // The label is set on every bind, even with an empty distance, so a recycled row never
        // keeps another spot's value.
        holder.distance.setText(context.getResources().getString(R.string.navi_route_distance, distance));
    }

    @Override
    public int getItemCount() {
        return spots == null ? 0 : spots.size();
    }

    static class RouteNodeViewHolder extends RecyclerView.ViewHolder {

        TextView name;
        TextView distance;

        public RouteNodeViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.route_node_name);
            distance = (TextView) itemView.findViewById(R.id.route_node_distance);
        }
    }
}
