package com.cyberia.selftravel.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A small badge pinned to the top right corner of a target view. It starts hidden. The target's
 * parent holds the badge when it is a FrameLayout; otherwise the target is first wrapped in one.
 */
public class BadgeView extends TextView {

    public BadgeView(Context context, View target) {
        super(context);
        setGravity(Gravity.CENTER);
        setVisibility(GONE);
        FrameLayout.LayoutParams badgeParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.RIGHT);

        ViewGroup parent = (ViewGroup) target.getParent();
        if (parent instanceof FrameLayout) {
            parent.addView(this, badgeParams);
        } else if (parent != null) {
            ViewGroup.LayoutParams targetParams = target.getLayoutParams();
            int index = parent.indexOfChild(target);
            parent.removeView(target);
            FrameLayout container = new FrameLayout(context);
            parent.addView(container, index, targetParams);
            container.addView(target);
            container.addView(this, badgeParams);
        }
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
