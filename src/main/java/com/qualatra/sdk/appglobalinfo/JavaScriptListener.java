/*
 * Callback the host implements to run JavaScript that AppGlobalInfo forwards.
 */
package com.qualatra.sdk.appglobalinfo;

public interface JavaScriptListener {

    void execJavaScript(String s);//执行javascript
}
