/*
 * Shows a list of images as swipeable full-screen pages with a position title. start packs the
 * list and the start index into the intent, and onCreate reads both back, sets up the back button,
 * the pager and its page-change listener, then sets the title once. PreviewPagerAdapter creates an
 * ImageView for each page and removes it when the pager destroys that page. The activity and the
 * adapter hold the same images list, so the page count and the title's total come from one source.
 */
package com.cyberia.selftravel.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cyberia.selftravel.R;
import com.cyberia.selftravel.data.ImageLoaderManager;
import com.cyberia.selftravel.model.Image;
import com.cyberia.selftravel.widget.ActionBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-size pager over the images passed as "extra_image_data", starting at
 * "extra_image_preview_start_index". The action bar shows the position, such as "2/5".
 */
public class PhotoPreviewActivity extends BaseActivity {
    ArrayList<Image> images;
    ViewPager viewPager;
    private ActionBar actionBar;

    /**
     * onCreate reads both extras back under these same keys.
     */
    public static void start(Context context, ArrayList<Image> images, int startIndex) {
        Intent intent = new Intent(context, PhotoPreviewActivity.class);
        intent.putParcelableArrayListExtra("extra_image_data", images);
        intent.putExtra("extra_image_preview_start_index", startIndex);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_preview);
        images = getIntent().getParcelableArrayListExtra("extra_image_data");
        // A missing extra gives an empty list, so the adapter reports no pages rather than failing
        // on null.
        if (images == null) {
            images = new ArrayList<Image>();
        }
        int startIndex = getIntent().getIntExtra("extra_image_preview_start_index", 0);

        actionBar = (ActionBar) findViewById(R.id.action_bar);
        actionBar.getLeftButton().setImageResource(R.drawable.ic_action_bar_back_selecter);
        actionBar.getLeftButton().setOnClickListener(new PhotoPreviewCloseClickListener(this));

        viewPager = (ViewPager) findViewById(R.id.view_pager);
        viewPager.setAdapter(new PreviewPagerAdapter(images));
        viewPager.addOnPageChangeListener(new PhotoPagerListener(this));
        // With five images, index 4 is shown, but 5 or -1 is ignored and the pager stays on page
        // 0.
        if (startIndex >= 0 && startIndex < images.size()) {
            viewPager.setCurrentItem(startIndex);
        }
        // Sets the title for the page shown at start, whichever one that is.
        updateIndicator(viewPager.getCurrentItem());
    }

    /**
     * position counts from zero and the title from one, so position 1 of 5 images reads "2/5".
     */
    final void updateIndicator(int position) {
        actionBar.setTitle((position + 1) + "/" + images.size());
    }

    /**
     * One image view per page; the large image is shown where there is one, else the thumbnail.
     */
    static class PreviewPagerAdapter extends PagerAdapter {
        private final List<Image> images;

        PreviewPagerAdapter(List<Image> images) {
            this.images = images;
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The key object for each page is its ImageView, the one instantiateItem returns.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            Image image = images.get(position);
            // imagePath is used before thumbnailPath; with neither, the page stays an empty
            // ImageView.
            if (image.imagePath != null) {
                ImageLoaderManager.getInstance().getImageLoader().displayImage(image.imagePath.toString(), imageView);
            } else if (image.thumbnailPath != null) {
                ImageLoaderManager.getInstance().getImageLoader().displayImage(image.thumbnailPath.toString(), imageView);
            }
            // The view is added to the container here, and the same view is returned as the page's
            // key.
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view added by instantiateItem for this page, so dropped pages don't
            // build up in the container.
            container.removeView((View) object);
        }
    }
}
