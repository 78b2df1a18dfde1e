/*
 * Turns an image, given as a Uri or as a bitmap, into the trip day's selected image. It finds a
 * file path, stores an Image for it as selectedImage, sets imageChanged and displays it in the
 * image view.
 */
package com.cyberia.selftravel.activity;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.cyberia.selftravel.data.ImageLoaderManager;
import com.cyberia.selftravel.log.FileUtils;
import com.cyberia.selftravel.log.ImageUtils;
import com.cyberia.selftravel.model.Image;

import java.io.File;

class TripDayEditImageHandler extends Handler {

    final TripDayEditActivity activity;

    TripDayEditImageHandler(TripDayEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            // The image comes as a Uri, or as a bitmap in the message data
            case 1: {
                // The current time in milliseconds names the file a bitmap is saved to. It is used
                // only on the bitmap path.
                final String fileName = String.valueOf(System.currentTimeMillis());
                final Uri selectedImage = (Uri) message.obj;
                String path = null;
                if (selectedImage != null) {
                    // A content Uri has no direct file path, so the activity resolves one. Other
                    // schemes, such as file, use the Uri's path as is.
                    if ("content".equals(selectedImage.getScheme())) {
                        path = activity.resolveContentUri(selectedImage);
                    } else {
                        path = selectedImage.getPath();
                    }
                } else if (message.peekData() != null) {
                    Bitmap bitmap = (Bitmap) message.peekData().get("data");
                    path = ImageUtils.saveBitmapToFile(bitmap, fileName);
                }
                if (!TextUtils.isEmpty(path)) {
                    FileUtils.deleteFile(path);
                    Image image = new Image();
                    image.imagePath = Uri.fromFile(new File(path));
                    activity.selectedImage = image;
                    activity.imageChanged = true;
                    ImageLoaderManager.getInstance().getImageLoader().displayImage(image.imagePath.toString(), activity.imageView);
                }
            }
            break;
        }
    }
}
