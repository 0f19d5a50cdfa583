/*
 * Receives error text from JavaScript and only logs it at error level, with a prefix.
 */
package com.dorsaren.sdk.webview.interfaces;

import android.webkit.JavascriptInterface;

import com.dorsaren.sdk.utils.Logger;

public class ErrorsInterface {
    @JavascriptInterface
    public void onError(String error) {
        Logger.e(getClass().getSimpleName(),"Core Error: "+error);
    }
}
