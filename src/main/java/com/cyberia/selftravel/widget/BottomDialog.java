package com.cyberia.selftravel.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * Shows a given content view in a dialog as wide as the screen; setGravity(Gravity.BOTTOM)
 * docks it at the bottom.
 */
public class BottomDialog extends Dialog {

    public BottomDialog(Context context, View contentView) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(contentView);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setGravity(int gravity) {
        getWindow().setGravity(gravity);
    }
}
