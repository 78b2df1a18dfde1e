/*
 * Search result tap handler. After filtering fast repeat clicks, it reads the BasicScenicData
 * stored in the view's tag and finishes the search activity with it as the result; a view whose
 * tag is null does nothing.
 */
package com.cyberia.selftravel.activity;

import android.view.View;

import com.cyberia.selftravel.log.ClickUtils;
import com.cyberia.selftravel.model.BasicScenicData;

class SearchResultClickListener implements View.OnClickListener {
    private final SearchActivity activity;

    SearchResultClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        BasicScenicData data = (BasicScenicData) view.getTag();
        if (data != null) {
            this.activity.finishWithResult(data);
        }
    }

}
