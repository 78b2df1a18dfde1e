package com.cyberia.selftravel.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.android.volley.toolbox.ImageLoader;
import com.cyberia.selftravel.R;

/**
 * An ImageView whose height follows its width: height = width * ratio (XML attribute imageRatio;
 * 0 leaves the height to the layout). It can also load a URL through Volley's ImageLoader.
 */
public class RatioImageView extends ImageView {

    private float ratio;
    private int defaultImageResId;
    private int errorImageResId;
    private ImageLoader.ImageContainer imageContainer;

    public RatioImageView(Context context) {
        this(context, null);
    }

    public RatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RatioImageView);
            ratio = a.getFloat(R.styleable.RatioImageView_imageRatio, 0);
            a.recycle();
        }
    }

    /** ratio is height divided by width. */
    public void setRatio(float ratio) {
        if (this.ratio != ratio) {
            this.ratio = ratio;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (ratio > 0 && MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = (int) (width * ratio + 0.5f);
            setMeasuredDimension(width, height);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /** Sets the image shown while a URL loads; returns this for chaining. */
    public RatioImageView setDefaultImageResId(int defaultImageResId) {
        this.defaultImageResId = defaultImageResId;
        return this;
    }

    /** Sets the image shown when a URL fails to load; returns this for chaining. */
    public RatioImageView setErrorImageResId(int errorImageResId) {
        this.errorImageResId = errorImageResId;
        return this;
    }

    /** Loads url into this view, dropping an earlier request that is still on its way. */
    public void setImageUrl(String url, ImageLoader imageLoader) {
        if (imageContainer != null) {
            imageContainer.cancelRequest();
        }
        imageContainer = imageLoader.get(url,
                ImageLoader.getImageListener(this, defaultImageResId, errorImageResId));
    }
}
