package com.cyberia.selftravel.activity;

import android.content.Context;
import android.net.Uri;

import com.qiniu.auth.Authorizer;
import com.qiniu.io.IO;
import com.qiniu.rs.CallBack;
import com.qiniu.rs.CallRet;
import com.qiniu.rs.PutExtra;
import com.qiniu.rs.UploadCallRet;
import com.qiniu.rs.UploadTaskExecutor;
import com.cyberia.selftravel.app.ServerAPI;
import com.cyberia.selftravel.log.Logger;

import java.io.File;
import java.util.HashMap;

/**
 * Upload of one image in a chain that shares one token: a finished upload hands over its public
 * URL (the subclass then uploads the next image), an error ends the chain.
 */
abstract class UploadChainCallBack extends CallBack {
    final String token;
    private final File file;

    UploadChainCallBack(String token, File file) {
        this.token = token;
        this.file = file;
    }

    /**
     * Uploads the file with the token under a key the server chooses.
     */
    static UploadTaskExecutor putFile(Context context, String token, File file, CallBack callBack) {
        Authorizer authorizer = new Authorizer();
        authorizer.setUploadToken(token);
        PutExtra extra = new PutExtra();
        extra.params = new HashMap<String, String>();
        return IO.putFile(context, authorizer, IO.UNDEFINED_KEY, Uri.fromFile(file), extra, callBack);
    }

    abstract void onUploaded(String url);

    abstract void onUploadFailed();

    @Override
    public void onProcess(long current, long total) {
        Logger.debug("Upload percent %d", (int) (100L * current / total));
    }

    @Override
    public void onSuccess(UploadCallRet ret) {
        if (ret.getException() != null) {
            Logger.error(ret.getException(), "Upload error");
            onUploadFailed();
            return;
        }
        String url = ServerAPI.Upload.fileUrl(ret.getKey());
        Logger.debug("Image %s uploaded to %s", file, url);
        onUploaded(url);
    }

    @Override
    public void onFailure(CallRet ret) {
        Logger.warn("Error uploading image:%s", ret.getResponse());
        onUploadFailed();
    }
}
