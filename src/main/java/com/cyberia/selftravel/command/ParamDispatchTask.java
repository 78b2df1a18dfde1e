/*
 * Posted as a Runnable, it calls the page's JavaScript function named in param, with arg as its
 * only argument, through the command's WebView.
 */
package com.cyberia.selftravel.command;

import android.text.TextUtils;

/**
 * Hands the phone and token JSON to the page's callback function, on the UI thread.
 */
class ParamDispatchTask implements Runnable {
    final SetParamToJsCommand command;
    private final SetParamToJsCommand.Param param;
    private final String arg;

    ParamDispatchTask(SetParamToJsCommand command, SetParamToJsCommand.Param param, String arg) {
        this.command = command;
        this.param = param;
        this.arg = arg;
    }

    @Override
    public void run() {
        // Without param or its params no callback name is known, so nothing is sent.
        if (param == null || param.getParams() == null) {
            return;
        }
        String callback = param.getParams().getCallback();
        if (!TextUtils.isEmpty(callback) && command.webView != null) {
            // arg is inserted unescaped, so it must already be valid JavaScript; callback "cb"
            // with arg {"a":1} gives javascript:cb({"a":1}).
            command.webView.loadUrl("javascript:" + callback + "(" + arg + ")");
        }
    }
}
