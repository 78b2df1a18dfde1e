/*
 * Shared click handler for the two survey links on the feedback screen. It picks one of the
 * activity's survey URLs by the clicked view's id and opens it with an ACTION_VIEW intent, so the
 * system chooses which app handles the link.
 */
package com.cyberia.selftravel.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.cyberia.selftravel.R;
import com.cyberia.selftravel.support.ClickListener;

class FeedbackContactClickListener extends ClickListener {
    FeedbackContactClickListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_hainan: {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(activity.hainanSurveyUrl));
                activity.startActivity(intent);
                break;
            }

            case R.id.tv_non_hainan: {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(activity.nonHainanSurveyUrl));
                activity.startActivity(intent);
                break;
            }

            // Views with any other id fall through here and the click is ignored.
            default:
                break;
        }
    }

    final FeedbackActivity activity;
}
