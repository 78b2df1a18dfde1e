package com.cyberia.selftravel.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.support.v4.app.FragmentActivity;

import com.cyberia.selftravel.R;
import com.cyberia.selftravel.data.RequestManager;

/**
 * Base of the app's screens. Requests sent with requestTag are cancelled when the screen is
 * destroyed; fragments receive the tag as "extra_request_tag".
 */
public class BaseActivity extends FragmentActivity {
    protected BaseActivity activity;
    protected String requestTag;
    private ProgressDialog loadingDialog;

    public BaseActivity() {
        // Set at construction, so field initializers of subclasses can use them.
        activity = this;
        requestTag = getClass().getName();
    }

    @Override
    protected void onDestroy() {
        dismissLoadingDialog();
        RequestManager.getInstance().cancelAll(requestTag);
        super.onDestroy();
    }

    public BaseActivity getActivity() {
        return this;
    }

    protected String getStrFromId(int resId) {
        return getResources().getString(resId);
    }

    /**
     * Shows a modal progress dialog until dismissLoadingDialog is called.
     */
    void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setMessage(getString(R.string.loading));
            loadingDialog.setCancelable(false);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    protected void showTipDialog(String message) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton(R.string.confirm, null)
                .show();
    }
}
