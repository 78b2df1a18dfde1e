/*
 * Handles the buttons of the scenic service dialog, chosen by view ID. Restroom opens a service
 * map, food and specialty open service lists, video and picture open their screens, help and
 * complaint offer to dial a number, and traffic opens TrafficActivity with transport data. Clicks
 * are dropped when they are fast repeats or when the activity has no scenic details yet. After any
 * case that breaks out of the switch, the service dialog is dismissed if it is showing.
 */
package com.cyberia.selftravel.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.cyberia.selftravel.R;
import com.cyberia.selftravel.app.ServerAPI;
import com.cyberia.selftravel.log.ClickUtils;

class ServiceOptionClickListener implements View.OnClickListener {
    private final ServiceBaseActivity activity;

    ServiceOptionClickListener(ServiceBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Both guard branches do nothing, so the dialog stays open.
        if (ClickUtils.isFastDoubleClick()) {
            // empty
        } else if (activity.scenicDetails == null) {
            // ignore
        } else {
            switch (view.getId()) {
                case R.id.service_wc: {
                    // Restroom is the only option shown on a map; its title and search keyword
                    // come from string resources.
                    activity.openServiceMap(ServerAPI.ScenicShops.Type.REST_ROOM,
                            activity.getResources().getString(
                                    R.string.service_wc_title),
                            activity.getResources()
                                    .getString(R.string.service_wc_keyword));
                    break;
                }
                case R.id.service_food:
                    // Food and specialty both go to openServiceList and differ only in shop type
                    // and strings.
                    activity.openServiceList(ServerAPI.ScenicShops.Type.FOOD, activity.getResources()
                                    .getString(R.string.service_food_title),
                            activity.getResources().getString(
                                    R.string.service_food_keyword));
                    break;
                case R.id.service_specialty:
                    activity.openServiceList(ServerAPI.ScenicShops.Type.SHOPPING, activity
                                    .getResources()
                                    .getString(R.string.service_specialty_title),
                            activity.getResources().getString(
                                    R.string.service_specialty_keyword));
                    break;
                case R.id.service_video:
                    activity.openVideoIntroList();
                    break;
                case R.id.service_picture:
                    activity.openAlbum();
                    break;
                case R.id.service_help: {
                    // Returning here instead of breaking also skips the dismiss below, so the
                    // dialog stays open when there is no service info.
                    if(activity.scenicDetails.serviceInfo == null) {
                        return;
                    }
                    String number = activity.scenicDetails.serviceInfo
                            .helpNumber;
                    // An empty number shows no prompt, yet the service dialog is still dismissed
                    // after the switch.
                    if (!TextUtils.isEmpty(number)) {
                        // The number fills the formatted prompt text and is also passed separately
                        // as the number to dial.
                        activity.showConfirmDialog(activity.getString(
                                R.string.scenery_detail_service_dial_help, number),
                                number);
                    }
                    break;
                }
                case R.id.service_complaint: {
                    // As with help, returning skips the dialog dismissal when service info is
                    // missing.
                    if(activity.scenicDetails.serviceInfo == null) {
                        return;
                    }
                    String number = activity.scenicDetails.serviceInfo
                            .complaintNumber;
                    if (!TextUtils.isEmpty(number)) {
                        activity.showConfirmDialog(
                                activity.getString(
                                		R.string.scenery_detail_service_dial_complaint,
                                        number), number);
                    }
                    break;
                }
                case R.id.service_traffic: {
                    // Both serviceInfo and its transport list must exist; otherwise nothing opens,
                    // but the dialog is still dismissed.
                    if (activity.scenicDetails.serviceInfo != null
                            && activity.scenicDetails.serviceInfo.tranportInfo != null) {
                        Intent intent = new Intent(activity, TrafficActivity.class);
                        intent.putParcelableArrayListExtra(
                                "extra_transport_data",
                                activity.scenicDetails.serviceInfo.tranportInfo);
                        activity.startActivity(intent);
                    }
                    break;
                }
                // Unknown view IDs open nothing but still reach the dismiss below.
                default:
                    // ignore
                    break;
            }
            // Runs for every option that breaks out of the switch, including unknown IDs, and
            // dismisses only when the dialog is still showing.
            if (activity.serviceDialog.isShowing()) {
                activity.serviceDialog.dismiss();
            }
        }
    }

}
