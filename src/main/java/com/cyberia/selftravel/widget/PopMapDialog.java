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
 * The map's bottom popup for a spot: a thumbnail, the name, the distance and a text, with play
 * and next buttons for the spot's audio. Tapping the thumbnail calls the image listener.
 */
public class PopMapDialog extends Dialog {

    private final ImageView imageView;
    private final TextView titleView;
    private final TextView distanceView;
    private final TextView contentView;
    private final ImageView playButton;
    private final ImageView nextButton;

    /** theme 0 takes the default dialog theme. */
    public PopMapDialog(Context context, int theme, View.OnClickListener playListener,
                        View.OnClickListener nextListener, String title,
                        View.OnClickListener imageListener) {
        super(context, theme);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (12 * density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.HORIZONTAL);
        root.setGravity(Gravity.CENTER_VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        root.setBackgroundResource(R.color.white);

        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(R.drawable.bg_image_hint);
        imageView.setOnClickListener(imageListener);
        root.addView(imageView, new LinearLayout.LayoutParams((int) (72 * density), (int) (72 * density)));

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setPadding(padding, 0, padding, 0);
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        titleView.setTextColor(context.getResources().getColor(R.color.map_text_color));
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setText(title);
        texts.addView(titleView);
        distanceView = new TextView(context);
        distanceView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        distanceView.setTextColor(context.getResources().getColor(R.color.more_item_text));
        texts.addView(distanceView);
        contentView = new TextView(context);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        contentView.setTextColor(context.getResources().getColor(R.color.default_text_color));
        contentView.setMaxLines(3);
        contentView.setEllipsize(TextUtils.TruncateAt.END);
        texts.addView(contentView);
        root.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        playButton = new ImageView(context);
        playButton.setImageResource(R.drawable.listen_play);
        playButton.setPadding(padding / 2, 0, padding / 2, 0);
        playButton.setOnClickListener(playListener);
        root.addView(playButton);

        nextButton = new ImageView(context);
        nextButton.setImageResource(R.drawable.ic_arrow_more);
        nextButton.setPadding(padding / 2, 0, padding / 2, 0);
        nextButton.setOnClickListener(nextListener);
        root.addView(nextButton);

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
        setPlayState(playState);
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
