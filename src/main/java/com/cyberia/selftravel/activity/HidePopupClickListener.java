/*
 * Hides the map screen's popup overlay on any popup click. The clicked index argument is ignored,
 * so every popup region behaves alike.
 */
package com.cyberia.selftravel.activity;

import com.qualatra.sdk.mapapi.map.PopupClickListener;

class HidePopupClickListener implements PopupClickListener {

    final ServiceMapActivity activity;

    HidePopupClickListener(ServiceMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClickedPopup(int arg0) {
        activity.popupOverlay.hidePop();
    }
}
