/*
 * Arranges the base popup's views (title, image, content, distance, play button) into a vertical
 * card, and adds its own close and photo buttons. The head row puts the title before the close
 * button. A 160dp image and the content text follow, then a foot row with the location icon and
 * distance, the play button and the photo button. Each setter toggles one piece after
 * construction; most use GONE so the card shrinks, while the location row uses INVISIBLE.
 */
package com.cyberia.selftravel.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cyberia.selftravel.R;

/**
 * The map's bottom popup for a place with a photo: the name and a close button, a large image,
 * a text, and a row with the location and distance, a play button and a photo button.
 */
public class PopMapDialogWithImage extends MapPopupDialog {

    /**
     * Kept as a field so setNavigationVisible can toggle the location icon and the distance
     * together.
     */
    private final LinearLayout navigationView;

    /** theme 0 takes the default dialog theme. */
    public PopMapDialogWithImage(Context context, int theme, View.OnClickListener closeListener,
                                 View.OnClickListener playListener, View.OnClickListener photoListener,
                                 String title, View.OnClickListener imageListener) {
        super(context, theme, title, playListener, imageListener);
        float density = context.getResources().getDisplayMetrics().density;

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        root.setBackgroundResource(R.color.white);

        LinearLayout head = new LinearLayout(context);
        head.setOrientation(LinearLayout.HORIZONTAL);
        head.setGravity(Gravity.CENTER_VERTICAL);
        // Width 0 with weight 1 lets the title fill the row, pushing the close button to the right
        // edge.
        head.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        ImageView closeButton = new ImageView(context);
        closeButton.setImageResource(R.drawable.ic_image_delete_selecter);
        closeButton.setOnClickListener(closeListener);
        head.addView(closeButton);
        root.addView(head);

        // Full width and 160dp tall; at density 2 that is 320px.
        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, (int) (160 * density));
        imageParams.topMargin = padding;
        root.addView(imageView, imageParams);

        contentView.setPadding(0, padding, 0, 0);
        root.addView(contentView);

        LinearLayout foot = new LinearLayout(context);
        foot.setOrientation(LinearLayout.HORIZONTAL);
        foot.setGravity(Gravity.CENTER_VERTICAL);
        foot.setPadding(0, padding, 0, 0);
        navigationView = new LinearLayout(context);
        navigationView.setOrientation(LinearLayout.HORIZONTAL);
        navigationView.setGravity(Gravity.CENTER_VERTICAL);
        ImageView locationIcon = new ImageView(context);
        locationIcon.setImageResource(R.drawable.scenic_position);
        navigationView.addView(locationIcon);
        navigationView.addView(distanceView);
        // Weight 1 lets the location part take the free width, keeping play and photo at the right
        // end.
        foot.addView(navigationView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        foot.addView(playButton);
        // The photo button is not kept in a field; its listener is its only link.
        foot.addView(newButton(context, R.drawable.photo, photoListener));
        root.addView(foot);
        setRoot(root);
    }

    /** Mode 1 is a place with audio and shows the play button; 0 hides it. */
    public void setAudioMode(int mode) {
        // Any mode other than 1 hides the button, not only 0.
        setPlayButtonVisible(mode == 1);
    }

    public void setImageVisible(boolean visible) {
        imageView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setDistanceVisible(boolean visible) {
        // Hides only the distance text; the location icon beside it stays.
        distanceView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** Shows or hides the location row: its icon and the distance. */
    public void setNavigationVisible(boolean visible) {
        // INVISIBLE rather than GONE keeps the row's weighted width, so the play and photo buttons
        // stay at the right instead of sliding left.
        navigationView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public void setPlayButtonVisible(boolean visible) {
        playButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
