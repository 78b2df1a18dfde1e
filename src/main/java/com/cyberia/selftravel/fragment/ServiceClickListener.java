/*
 * Click handler shared by the service tiles. It drops fast repeat taps and taps made before
 * details exist, then picks an action from the tapped view's id. Help and complaint open a dial
 * confirmation, traffic opens a screen with the transport data, and food, hotel, specialty and
 * washroom start list or map searches through the fragment's helpers. Afterwards the service
 * dialog is closed if it is showing, except on the early returns.
 */
package com.cyberia.selftravel.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.cyberia.selftravel.R;
import com.cyberia.selftravel.activity.TrafficActivity;
import com.cyberia.selftravel.app.ServerAPI;
import com.cyberia.selftravel.log.ClickUtils;

class ServiceClickListener implements View.OnClickListener {
    
    final ScenicServiceFragment fragment;

    ServiceClickListener(ScenicServiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // A tap flagged as a fast double click does nothing at all, and the dialog is not closed
        // either.
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }

        // Every case below reads details, so taps do nothing until it is set and the dialog stays
        // open.
        if (fragment.details == null) {
            return;
        }

        switch (v.getId()) {
        case R.id.service_picture:
            fragment.startPostImages();
            break;

        case R.id.service_video:
            fragment.startVideoUpload();
            break;

        case R.id.service_help:
            // With no service info the method returns before the dismiss step and the dialog stays
            // open. With service info but an empty number it breaks, so the dialog closes without
            // a prompt.
            if (fragment.details.serviceInfo != null) {
                String phone = fragment.details.serviceInfo.helpNumber;
                if (!TextUtils.isEmpty(phone)) {
                    fragment.showConfirmDialog(fragment.getString(
                            R.string.scenery_detail_service_dial_help, phone),
                            phone);
                }
            } else {
                return;
            }
            break;

        case R.id.service_complaint:
            // Follows the help case exactly, using the complaint number and its own message.
            if (fragment.details.serviceInfo != null) {
                String phone = fragment.details.serviceInfo.complaintNumber;
                if (!TextUtils.isEmpty(phone)) {
                    fragment.showConfirmDialog(fragment.getString(
                            R.string.scenery_detail_service_dial_complaint,
                            phone), phone);
                }
            } else {
                return;
            }
            break;

        case R.id.service_traffic:
            // Missing transport data breaks rather than returns, so the dialog still closes
            // without opening a screen.
            if (fragment.details.serviceInfo == null
                    || fragment.details.serviceInfo.tranportInfo == null) {
                break;
            }
            Intent transportIntent = new Intent(fragment.getActivity(),
                    TrafficActivity.class);
            // Sent as a parcelable list extra, so the list elements must be Parcelable.
            transportIntent.putParcelableArrayListExtra(
                    "extra_transport_data",
                    fragment.details.serviceInfo.tranportInfo);
            fragment.startActivity(transportIntent);
            break;

        case R.id.service_food:
            // Title and keyword come from string resources, and the last argument is passed
            // unchanged as the search-kind extra.
            fragment.startServiceListActivity(ServerAPI.ScenicShops.Type.FOOD, fragment
                    .getResources().getString(R.string.service_food_title),
                    fragment.getResources()
                            .getString(R.string.service_food_keyword),
                    "1380");
            break;

        case R.id.service_hotel:
            fragment.startServiceListActivity(ServerAPI.ScenicShops.Type.HOTEL, fragment
                    .getResources().getString(R.string.service_hotel),
                    fragment.getResources()
                            .getString(R.string.service_hotel_keyword),
                    "5080");
            break;

        case R.id.service_specialty:
            fragment.startServiceListActivity(ServerAPI.ScenicShops.Type.SHOPPING, fragment
                    .getResources().getString(R.string.service_specialty_title),
                    fragment.getResources().getString(
                            R.string.service_specialty_keyword),
                    "2284");
            break;

        case R.id.service_wc:
            // The washroom search goes to the map screen rather than the list screen.
            fragment.startServiceMapActivity(ServerAPI.ScenicShops.Type.REST_ROOM, fragment
                    .getResources().getString(R.string.service_wc_title),
                    fragment.getResources().getString(R.string.service_wc_keyword),
                    "7880");
            break;

        default:
            break;
        }

        // Every case that breaks reaches this step, including the default case for ids not listed
        // above.
        if (fragment.serviceDialog.isShowing()) {
            fragment.serviceDialog.dismiss();
        }
    }
}
