/*
 * Receives the loaded Bitmap from Volley and passes it to the static share method, which
 * ShareImageErrorListener also calls with a null image. share joins the text, builds an
 * ACTION_SEND intent and attaches the image through MediaStore when it can. It then opens the
 * chooser and notifies the page.
 */
package com.cyberia.selftravel.command;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.android.volley.Response;

/**
 * The share image has loaded: shares the page's title, text and link with it through the system
 * share sheet, then tells the page's callback that it was shared.
 */
class ShareImageListener implements Response.Listener<Bitmap> {
    final ShareCommand command;
    private final ShareCommand.Param param;

    ShareImageListener(ShareCommand command, ShareCommand.Param param) {
        this.command = command;
        this.param = param;
    }

    @Override
    public void onResponse(Bitmap response) {
        share(command, param, response);
    }

    /** Shares the page's content, with image when it is not null. */
    static void share(ShareCommand command, ShareCommand.Param param, Bitmap image) {
        // param and its params must not be null, since share does not check them.
        ShareCommand.Param.ParamsEntity params = param.getParams();
        StringBuilder text = new StringBuilder();
        // Non-empty parts are joined by newlines in title, content, url order; title "A", empty
        // content and url "u" give "A\nu".
        for (String part : new String[]{params.getTitle(), params.getContent(), params.getUrl()}) {
            if (!TextUtils.isEmpty(part)) {
                if (text.length() > 0) {
                    text.append('\n');
                }
                text.append(part);
            }
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_SUBJECT, params.getTitle());
        intent.putExtra(Intent.EXTRA_TEXT, text.toString());
        // insertImage saves the bitmap to the device's image store and returns its content URI
        // string, or null on failure; a null image or URI falls back to text/plain.
        String imageUri = image == null ? null : MediaStore.Images.Media.insertImage(
                command.activity.getContentResolver(), image, params.getTitle(), params.getContent());
        if (imageUri != null) {
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(imageUri));
        } else {
            intent.setType("text/plain");
        }
        command.activity.startActivity(Intent.createChooser(intent, params.getTitle()));

        // The callback gets buildSharedJson() as soon as the chooser starts, whether or not the
        // user actually completes the share.
        String callback = params.getCallback();
        if (!TextUtils.isEmpty(callback) && command.webView != null) {
            command.webView.loadUrl("javascript:" + callback + "(" + command.buildSharedJson() + ")");
        }
    }
}
