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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyberia.selftravel.R;
import com.cyberia.selftravel.data.ImageLoaderManager;

/**
 * The map's bottom popup for a place with a photo: the name and a close button, a large image,
 * a text, and a row with the location and distance, a play button and a photo button.
 */
public class PopMapDialogWithImage extends Dialog {

    private final TextView titleView;
    private final ImageView imageView;
    private final TextView contentView;
    private final LinearLayout navigationView;
    private final TextView distanceView;
    private final ImageView playButton;

    /** theme 0 takes the default dialog theme. */
    public PopMapDialogWithImage(Context context, int theme, View.OnClickListener closeListener,
                                 View.OnClickListener playListener, View.OnClickListener photoListener,
                                 String title, View.OnClickListener imageListener) {
        super(context, theme);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (12 * density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        root.setBackgroundResource(R.color.white);

        LinearLayout head = new LinearLayout(context);
        head.setOrientation(LinearLayout.HORIZONTAL);
        head.setGravity(Gravity.CENTER_VERTICAL);
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        titleView.setTextColor(context.getResources().getColor(R.color.map_text_color));
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setText(title);
        head.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        ImageView closeButton = new ImageView(context);
        closeButton.setImageResource(R.drawable.ic_image_delete_selecter);
        closeButton.setOnClickListener(closeListener);
        head.addView(closeButton);
        root.addView(head);

        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(R.drawable.bg_image_hint);
        imageView.setOnClickListener(imageListener);
        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, (int) (160 * density));
        imageParams.topMargin = padding;
        root.addView(imageView, imageParams);

        contentView = new TextView(context);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        contentView.setTextColor(context.getResources().getColor(R.color.default_text_color));
        contentView.setMaxLines(3);
        contentView.setEllipsize(TextUtils.TruncateAt.END);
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
        distanceView = new TextView(context);
        distanceView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        distanceView.setTextColor(context.getResources().getColor(R.color.more_item_text));
        navigationView.addView(distanceView);
        foot.addView(navigationView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        playButton = new ImageView(context);
        playButton.setImageResource(R.drawable.listen_play);
        playButton.setPadding(padding / 2, 0, padding / 2, 0);
        playButton.setOnClickListener(playListener);
        foot.addView(playButton);
        ImageView photoButton = new ImageView(context);
        photoButton.setImageResource(R.drawable.photo);
        photoButton.setPadding(padding / 2, 0, padding / 2, 0);
        photoButton.setOnClickListener(photoListener);
        foot.addView(photoButton);
        root.addView(foot);

        setContentView(root);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /** playState 1 shows the audio as playing, 0 as stopped. */
    public void setContent(String imageUrl, String title, String distance, String content, int playState) {
        if (!TextUtils.isEmpty(imageUrl)) {
            ImageLoaderManager.getInstance().getImageLoader().displayImage(imageUrl, imageView);
        } else {
            imageView.setImageResource(R.drawable.bg_image_hint);
        }
        titleView.setText(title);
        distanceView.setText(distance);
        contentView.setText(content);
        playButton.setImageResource(playState == 1 ? R.drawable.listen_stop : R.drawable.listen_play);
    }

    /** Mode 1 is a place with audio and shows the play button; 0 hides it. */
    public void setAudioMode(int mode) {
        setPlayButtonVisible(mode == 1);
    }

    public void setImageVisible(boolean visible) {
        imageView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setDistanceVisible(boolean visible) {
        distanceView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** Shows or hides the location row: its icon and the distance. */
    public void setNavigationVisible(boolean visible) {
        navigationView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public void setPlayButtonVisible(boolean visible) {
        playButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
