/*
 * Map popup click handler that hides the activity's popup overlay; the clicked index is not used,
 * so a tap anywhere on the popup closes it.
 */
package com.cyberia.selftravel.activity;

import com.qualatra.sdk.mapapi.map.PopupClickListener;

class ScenicSpotsMapPopupClickListener implements PopupClickListener {
    private final ScenicSpotsMapActivity activity;

    ScenicSpotsMapPopupClickListener(ScenicSpotsMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClickedPopup(int index) {
        this.activity.popupOverlay.hidePop();
    }

}
