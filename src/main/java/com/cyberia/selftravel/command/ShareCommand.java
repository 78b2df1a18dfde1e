/*
 * Turns a JSON share request from a WebView into a Param, announces the start of sharing on the
 * app event bus, then downloads the share image through the shared Volley request queue. The image
 * or the failure goes to ShareImageListener or ShareImageErrorListener, each given this command
 * and the parsed Param, so the share continues asynchronously after execute returns.
 * buildSharedJson produces the reply telling the page that sharing finished. Gson fills Param and
 * ParamsEntity from JSON keys that match their field names.
 */
package com.cyberia.selftravel.command;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;
import android.webkit.WebView;

import com.android.volley.toolbox.ImageRequest;
import com.google.gson.Gson;
import com.cyberia.selftravel.app.AppEventBus;
import com.cyberia.selftravel.data.RequestManager;

public class ShareCommand implements JsCommand {
    Activity activity;
    WebView webView;
    private Context context;
    private String json;

    /**
     * Picks the Activity and WebView out of the varargs by runtime type, in any order. A later
     * argument of the same type replaces an earlier one.
     */
    public ShareCommand(String json, Object... args) {
        this.json = json;
        for (Object obj : args) {
            if (obj instanceof Activity) {
                activity = (Activity) obj;
            }
            if (obj instanceof WebView) {
                webView = (WebView) obj;
                context = webView.getContext();
            }
        }
    }

    @Override
    public void execute() {
        Gson gson = new Gson();
        // The json must contain a params object, because the image request below reads its
        // image_url without a null check.
        final Param param = gson.fromJson(json, Param.class);
        // The start event is posted before the image request is queued, so neither image listener
        // can run before it.
        AppEventBus.getInstance().post(new ShareStartEvent(this, param));
        //调用分享
        ImageRequest imageRequest = new ImageRequest(param.getParams().getImage_url(), new ShareImageListener(this, param), 200,
                200, Bitmap.Config.RGB_565, new ShareImageErrorListener(this, param));
        // The request asks Volley to scale the decoded bitmap to fit within 200 by 200 pixels,
        // keeping the aspect ratio, so a 1000x500 image arrives as 200x100. RGB_565 stores two
        // bytes per pixel and has no alpha.
        RequestManager.getInstance().getRequestQueue().add(imageRequest);
    }

    /**
     * 生成通知js分享完毕的JSON
     */
    final String buildSharedJson() {
        Gson gson = new Gson();
        ParamToJs paramToJs = new ParamToJs();
        paramToJs.is_shared = true;
        // Gson writes the single field, giving {"is_shared":true}.
        return gson.toJson(paramToJs);
    }

    static class Param implements Parcelable {
        private int type;
        private ParamsEntity params;

        public void setType(int type) {
            this.type = type;
        }

        public void setParams(ParamsEntity params) {
            this.params = params;
        }

        public int getType() {
            return type;
        }

        public ParamsEntity getParams() {
            return params;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {

        }

        public static class ParamsEntity implements Parcelable {
            String title;
            private String image_url;
            private String url;
            private String callback;
            private String content;
            private boolean need_login;

            public void setNeed_login(boolean need_login) {
                this.need_login = need_login;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setImage_url(String image_url) {
                this.image_url = image_url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public void setCallback(String callback) {
                this.callback = callback;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public boolean isNeed_login() {
                return need_login;
            }

            public String getTitle() {
                return title;
            }

            public String getImage_url() {
                return image_url;
            }

            public String getUrl() {
                return url;
            }

            public String getCallback() {
                return callback;
            }

            public String getContent() {
                return content;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {

            }
        }
    }

    class ParamToJs implements Parcelable {
        public boolean is_shared;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {

        }
    }
}
