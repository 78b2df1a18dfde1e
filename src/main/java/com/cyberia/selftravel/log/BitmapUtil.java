package com.cyberia.selftravel.log;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;

import com.cyberia.selftravel.R;
import com.cyberia.selftravel.model.Video;
import com.cyberia.selftravel.util.ToastUtils;

/**
 * Views to bitmaps, and videos handed to a player.
 */
public class BitmapUtil {

    /** Draws view, laid out at its natural size when it has none yet, into a new bitmap. */
    public static Bitmap captureView(View view) {
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            view.measure(spec, spec);
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Opens video.url in a video player; without one a toast says so. */
    public static void playVideo(Context context, Video video) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(video.url), "video/*");
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger.warn("No player for video %s", video.url);
            ToastUtils.show(context, R.string.error_unknown);
        }
    }
}
