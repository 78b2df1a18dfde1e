/*
 * Routes clicks on the praise and comment views of the trip detail editor through a login check.
 * Clicks on any other view id fall through the switch and do nothing.
 */
package com.cyberia.selftravel.activity;

import android.view.View;

import com.cyberia.selftravel.R;
import com.cyberia.selftravel.app.LoginChecker;
import com.cyberia.selftravel.support.ClickListener;

class TripDetailEditClickListener extends ClickListener {

    final TripDetailEditActivity activity;

    TripDetailEditClickListener(TripDetailEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.tv_praise:
                // A false result from checkLogin runs the praise action, loadComments, at once. A
                // true result stores the view id in selectedActionId instead, and the comment case
                // below follows the same pattern.
                if (!LoginChecker.checkLogin(activity.activity, 926)) {
                    activity.loadComments();
                } else {
                    // Remember the action while the login is pending
                    activity.selectedActionId = R.id.tv_praise;
                }
                break;
            case R.id.tv_comment:
                if (!LoginChecker.checkLogin(activity.activity, 926)) {
                    activity.startCommentList();
                } else {
                    activity.selectedActionId = R.id.tv_comment;
                }
                break;
        }
    }
}
