/*
 * Supplies the banner page used when there is no content. It is a plain ImageView scaled with
 * FIT_XY that shows bg_banner_hint, built once and then reused through the holder kept in its tag.
 */
package com.cyberia.selftravel.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.cyberia.selftravel.R;
import com.cyberia.selftravel.adapter.BannerPagerAdapter;

public class PlaceholderBanner {
    public static View getView(Context context,
                               int position,
                               View convertView, BannerPagerAdapter.OnItemSelectListener<?> listener) {
        PlaceholderBannerHolder holder;
        // A new view stores its holder as its tag. A passed-in convertView is expected to have
        // been made here, since its tag is cast to PlaceholderBannerHolder.
        if (convertView == null) {
            holder = new PlaceholderBannerHolder();
            ImageView imageView = new ImageView(context);
            convertView = imageView;
            holder.image = imageView;
            holder.image.setScaleType(ImageView.ScaleType.FIT_XY);
            convertView.setTag(holder);
        } else {
            holder = (PlaceholderBannerHolder) convertView.getTag();
        }

        // Set on every call, reuse included, so the page always shows the hint drawable. The
        // position and listener arguments are not read.
        holder.image.setImageResource(R.drawable.bg_banner_hint);

        return convertView;
    }

    static private class PlaceholderBannerHolder {
        ImageView image;
    }
}
