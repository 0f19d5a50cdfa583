/*
 * Relays script initialization results from JavaScript to a ScriptInitializationListener. The
 * completion call goes to onInitialized, and the error call passes its text to onNonInitialized.
 * Each call is first logged at debug level.
 */
package com.dorsaren.sdk.webview.interfaces;

import android.webkit.JavascriptInterface;

import com.dorsaren.sdk.utils.Logger;
import com.dorsaren.sdk.webview.ScriptInitializationListener;

public class CoreInitializeInterface {

    public ScriptInitializationListener listener;

    public CoreInitializeInterface(ScriptInitializationListener listener) {
        this.listener = listener;
    }

    @JavascriptInterface
    public void onInitializationComplete() {
        Logger.d(getClass().getSimpleName(),"On script initialize complete");
        // The listener is called synchronously on the thread that invoked this method; a null
        // listener throws NullPointerException here.
        listener.onInitialized();
    }

    @JavascriptInterface
    public void onInitializationError(String error) {
        Logger.d(getClass().getSimpleName(),"On script initialization error");
        listener.onNonInitialized(error);
    }
}
