/*
 * Parses a JSON request into a Param and builds a JSON string with the stored user's phone and the
 * token from a TokenInfo. Both are handed to a ParamDispatchTask that runs on the Activity's UI
 * thread. The constructor picks the WebView, TokenInfo and Activity out of its varargs by type,
 * and execute relies on all three being supplied. Gson fills Param from JSON keys that match its
 * field names.
 */
package com.cyberia.selftravel.command;

import android.app.Activity;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.cyberia.selftravel.model.TokenInfo;
import com.cyberia.selftravel.util.UserStore;

public class SetParamToJsCommand implements JsCommand {
    WebView webView;
    private Context context;
    private Activity activity;
    private String json;
    private TokenInfo tokenInfo;

    /**
     * Arguments are matched by runtime type, in any order. An unmatched argument is ignored, and a
     * later argument of the same type replaces an earlier one. The Context comes from the WebView,
     * so the phone lookup has no Context without one.
     */
    public SetParamToJsCommand(String json, Object... args) {
        this.json = json;
        for (Object obj : args) {
            if (obj instanceof WebView) {
                webView = (WebView) obj;
                context = webView.getContext();
            }
            if (obj instanceof TokenInfo) {
                tokenInfo = (TokenInfo) obj;
            }
            if (obj instanceof Activity) {
                activity = (Activity) obj;
            }
        }
    }

    @Override
    public void execute() {
        Gson gson = new Gson();
        final Param param = gson.fromJson(json, Param.class);
        // The phone/token JSON is built here on the calling thread, before the task is queued, so
        // the task receives a finished string.
        final String arg = buildPhoneTokenJson();
        // An Activity must be among the constructor arguments, or activity is null here.
        activity.runOnUiThread(new ParamDispatchTask(this, param, arg));
    }

    /**
     * 生成包含手机号和token的JSON
     */
    private String buildPhoneTokenJson() {
        Gson gson = new Gson();
        ParamToJs paramToJs = new ParamToJs();
        String phone = UserStore.getUserInfo(context).phone;
        // TextUtils.isEmpty treats null as empty, so a missing phone is sent as an empty string,
        // e.g. {"phone":"","token":"..."}.
        if (TextUtils.isEmpty(phone)) {
            paramToJs.phone = "";
        } else {
            paramToJs.phone = phone;
        }
        // Under Gson's default settings, a null accessToken leaves the token key out of the output
        // rather than writing null.
        paramToJs.token = tokenInfo.accessToken;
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
            private boolean need_third;
            private String callback;

            public void setNeed_third(boolean need_third) {
                this.need_third = need_third;
            }

            public void setCallback(String callback) {
                this.callback = callback;
            }

            public boolean isNeed_third() {
                return need_third;
            }

            public String getCallback() {
                return callback;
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
        public String phone;
        public String token;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {

        }
    }
}
