/*
 * Receives the progress and outcome of an image upload for the trip day editor. On success it
 * stores large and small URLs for the returned key as tripDay.image and shows the image, while
 * both failure paths call onUploadFailed.
 */
package com.cyberia.selftravel.activity;

import com.qiniu.rs.CallBack;
import com.qiniu.rs.CallRet;
import com.qiniu.rs.UploadCallRet;
import com.cyberia.selftravel.app.ServerAPI;
import com.cyberia.selftravel.log.Logger;
import com.cyberia.selftravel.model.CompoundImageEx;

import java.io.File;

class TripDayEditQiniuCallBack extends CallBack {

    final TripDayEditActivity activity;
    private final File imageFile;

    TripDayEditQiniuCallBack(TripDayEditActivity activity, File imageFile) {
        this.activity = activity;
        this.imageFile = imageFile;
    }

    @Override
    public void onProcess(long current, long total) {
        // The percent is computed in long before the int cast, which avoids int overflow on large
        // files. For example, 512 of 2048 bytes gives 25.
        final int percent = (int) (100L * current / total);
        Logger.debug("Upload percent %d", percent);
    }

    @Override
    public void onSuccess(UploadCallRet ret) {
        // An onSuccess call can still carry an exception, and that case is treated as a failure.
        if (ret.getException() != null) {
            Logger.error(ret.getException(), "Upload error");
            activity.onUploadFailed();
        } else {
            final String fileName = ret.getKey();
            // The public URL is the server's address for the returned key.
            final String url = ServerAPI.Upload.fileUrl(fileName);
            final CompoundImageEx uploadedImage = new CompoundImageEx();
            uploadedImage.largeImage = url;
            uploadedImage.smallImage = ServerAPI.UploadApi.toSmallImage(url);

            activity.tripDay.image = uploadedImage;

            activity.showImage();
            Logger.debug("Image %s uploaded to %s", imageFile, uploadedImage);
        }
    }

    @Override
    public void onFailure(CallRet callRet) {
        activity.onUploadFailed();
    }
}
