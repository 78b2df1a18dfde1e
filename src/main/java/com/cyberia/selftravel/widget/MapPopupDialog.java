/*
 * The constructor makes the place's views (image, title, distance, text and play button) but does
 * not arrange them; a subclass lays out these package-visible fields and passes the root to
 * setRoot. padding is worked out before newButton is first used, because newButton reads it.
 * setContent refreshes every view in one call and can be called again for another place. The play
 * and image listeners are fixed at construction.
 */
package com.cyberia.selftravel.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyberia.selftravel.R;
import com.cyberia.selftravel.data.ImageLoaderManager;

/**
 * The map's bottom popup for a place: its image, name, distance, a text and a play button for its
 * audio. Subclasses lay these out and pass the root to setRoot.
 */
public abstract class MapPopupDialog extends Dialog {
    /**
     * 12 dp in pixels, also used by subclasses for spacing.
     */
    final int padding;
    final ImageView imageView;
    final TextView titleView;
    final TextView distanceView;
    final TextView contentView;
    final ImageView playButton;

    /** theme 0 takes the default dialog theme. */
    MapPopupDialog(Context context, int theme, String title, View.OnClickListener playListener,
                   View.OnClickListener imageListener) {
        super(context, theme);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Must be set before the play button is made, since newButton reads it.
        padding = (int) (12 * context.getResources().getDisplayMetrics().density);

        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Placeholder shown until setContent supplies an image.
        imageView.setImageResource(R.drawable.bg_image_hint);
        imageView.setOnClickListener(imageListener);

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        titleView.setTextColor(context.getResources().getColor(R.color.map_text_color));
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        // The title shows from the start; setContent replaces it.
        titleView.setText(title);

        distanceView = new TextView(context);
        distanceView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        distanceView.setTextColor(context.getResources().getColor(R.color.more_item_text));

        contentView = new TextView(context);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        contentView.setTextColor(context.getResources().getColor(R.color.default_text_color));
        // Long text is cut at three lines and ends with an ellipsis.
        contentView.setMaxLines(3);
        contentView.setEllipsize(TextUtils.TruncateAt.END);

        playButton = newButton(context, R.drawable.listen_play, playListener);
    }

    /**
     * Each button gets half the padding on both sides: 12 dp of padding gives 6 dp left and right.
     */
    final ImageView newButton(Context context, int imageRes, View.OnClickListener listener) {
        ImageView button = new ImageView(context);
        button.setImageResource(imageRes);
        button.setPadding(padding / 2, 0, padding / 2, 0);
        button.setOnClickListener(listener);
        return button;
    }

    /** Shows the root docked at the bottom, as wide as the screen. */
    final void setRoot(View root) {
        // Bottom gravity and full width dock the window along the bottom edge; the height wraps
        // the root.
        setContentView(root);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /** playState 1 shows the audio as playing, 0 as stopped. */
    public void setContent(String imageUrl, String title, String distance, String content, int playState) {
        // A null or empty URL puts the placeholder back, so a popup filled again does not keep the
        // last place's image.
        if (!TextUtils.isEmpty(imageUrl)) {
            ImageLoaderManager.getInstance().getImageLoader().displayImage(imageUrl, imageView);
        } else {
            imageView.setImageResource(R.drawable.bg_image_hint);
        }
        titleView.setText(title);
        distanceView.setText(distance);
        contentView.setText(content);
        // Any value other than 1 counts as stopped, so 2 shows the play icon; while playing, the
        // stop icon is shown.
        playButton.setImageResource(playState == 1 ? R.drawable.listen_stop : R.drawable.listen_play);
    }
}
