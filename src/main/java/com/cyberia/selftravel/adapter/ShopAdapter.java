/*
 * Lists shops around a scenic spot from AppendableAdapter's mDataItems, choosing the row layout by
 * shop type: hotel, food and shopping share one layout, and other types use another. Each row
 * shows a name, an address and a distance. Its phone icon opens the dialer through
 * DialClickListener when the shop has a number. The type is read only when holders are created, so
 * calling setType later does not change holders that already exist.
 */
package com.cyberia.selftravel.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.kuloud.android.widget.recyclerview.AppendableAdapter;
import com.qualatra.sdk.mapapi.utils.DistanceUtil;
import com.cyberia.selftravel.R;
import com.cyberia.selftravel.app.ServerAPI;
import com.cyberia.selftravel.log.DistanceFormatUtil;
import com.cyberia.selftravel.model.Shop;

public class ShopAdapter extends AppendableAdapter<Shop> {

    /**
     * Selects both the layout to inflate and which optional views ShopViewHolder looks up.
     */
    private ServerAPI.ScenicShops.Type type;

    public ShopAdapter(ServerAPI.ScenicShops.Type type) {

        setType(type);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return createShopHolder(parent, viewType);
    }

    public ShopViewHolder createShopHolder(ViewGroup parent, int viewType) {

        View v;
        if (type == ServerAPI.ScenicShops.Type.HOTEL ||
                type == ServerAPI.ScenicShops.Type.FOOD ||
                type == ServerAPI.ScenicShops.Type.SHOPPING) {
            v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_service_hotel, parent, false);
        } else {
            v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_scenic_service_restaurant, parent, false);
        }
        ShopViewHolder vh = new ShopViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ShopViewHolder viewHolder = (ShopViewHolder) holder;
        Shop shop = mDataItems.get(position);
        // The Shop is attached as the row's tag, so code that reads the tag gets the shop it was
        // bound to.
        viewHolder.itemView.setTag(shop);

        Context context = viewHolder.itemView.getContext();

        viewHolder.nameView.setText(shop.name);

        // A positive distance on the shop is shown as is. Otherwise it is computed from the
        // current location to the shop's location. With neither, the distance text is cleared.
        if (shop.distance > 0) {
            viewHolder.distanceView.setText(context
                    .getString(R.string.distance_less_than,
                            String.valueOf(
                                    DistanceFormatUtil.formatDistance((float) shop.distance))));
        } else if (shop.location != null){
            // Distance from the current location held by DistanceFormatUtil, computed by the map
            // SDK's DistanceUtil and narrowed to float for formatting.
            final double distance = DistanceUtil.getDistance(
                    DistanceFormatUtil.getCurrentLocation(viewHolder.distanceView.getContext()).toGeoPoint(),
                    shop.location.toGeoPoint());

            viewHolder.distanceView.setText(context
                    .getString(R.string.distance_less_than,
                            String.valueOf(
                                    DistanceFormatUtil.
                                            formatDistance((float) distance))));
        } else {
            viewHolder.distanceView.setText("");
        }

        // Without a number the icon is disabled. A disabled view does not fire the click listener
        // left by an earlier bind of this recycled holder.
        if (TextUtils.isEmpty(shop.telphone)) {
            viewHolder.iconView.setEnabled(false);
        } else {
            viewHolder.iconView.setEnabled(true);

            final String phoneNum = shop.telphone;
            // A new listener is created on each bind, so it carries this shop's number.
            viewHolder.iconView.setOnClickListener(new DialClickListener(this, phoneNum, context));
        }

        viewHolder.addressView.setText(viewHolder.addressView.getContext()
                .getString(R.string.service_address, shop.address));

    }

    public void setType(ServerAPI.ScenicShops.Type type) {
        this.type = type;
    }


    public class ShopViewHolder extends RecyclerView.ViewHolder {

        public ShopViewHolder(View itemView) {
            super(itemView);

            nameView = (TextView) itemView.findViewById(R.id.restaurant_name);
            addressView = (TextView) itemView.findViewById(R.id.restaurant_location);
            distanceView = (TextView) itemView.findViewById(R.id.restaurant_distance);
            iconView = (ImageView) itemView.findViewById(R.id.restaurant_icon);

            // Hotel rows skip the price, image and rating lookups and leave those fields null, so
            // any code that uses them must check the type first.
            if (type != ServerAPI.ScenicShops.Type.HOTEL) {
                priceView = (TextView) itemView.findViewById(R.id.restaurant_price);
                imageView = (NetworkImageView) itemView.findViewById(R.id.restaurant_image);
                ratingBar = (RatingBar) itemView.findViewById(R.id.restaurant_rating);
            }
        }

        ImageView iconView;
        TextView nameView;
        TextView priceView;
        TextView addressView;
        TextView distanceView;
        RatingBar ratingBar;
        NetworkImageView imageView;
    }
}
