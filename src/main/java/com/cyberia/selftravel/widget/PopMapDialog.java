package com.cyberia.selftravel.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cyberia.selftravel.R;

/**
 * The map's bottom popup for a spot: a thumbnail, the name, the distance and a text, with play
 * and next buttons for the spot's audio. Tapping the thumbnail calls the image listener.
 */
public class PopMapDialog extends MapPopupDialog {

    private final ImageView nextButton;

    /** theme 0 takes the default dialog theme. */
    public PopMapDialog(Context context, int theme, View.OnClickListener playListener,
                        View.OnClickListener nextListener, String title,
                        View.OnClickListener imageListener) {
        super(context, theme, title, playListener, imageListener);
        float density = context.getResources().getDisplayMetrics().density;

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.HORIZONTAL);
        root.setGravity(Gravity.CENTER_VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        root.setBackgroundResource(R.color.white);
        root.addView(imageView, new LinearLayout.LayoutParams((int) (72 * density), (int) (72 * density)));

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setPadding(padding, 0, padding, 0);
        texts.addView(titleView);
        texts.addView(distanceView);
        texts.addView(contentView);
        root.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        root.addView(playButton);
        nextButton = newButton(context, R.drawable.ic_arrow_more, nextListener);
        root.addView(nextButton);
        setRoot(root);
    }

    /** Mode 1 is a spot with audio and shows the play and next buttons; 0 hides them. */
    public void setAudioMode(int mode) {
        int visibility = mode == 1 ? View.VISIBLE : View.GONE;
        playButton.setVisibility(visibility);
        nextButton.setVisibility(visibility);
    }

    public void setPlayState(int state) {
        playButton.setImageResource(state == 1 ? R.drawable.listen_stop : R.drawable.listen_play);
    }
}
