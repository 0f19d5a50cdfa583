/*
 * Listener told whether script initialization succeeded, with error text on failure.
 */
package com.dorsaren.sdk.webview;

public interface ScriptInitializationListener {
    void onInitialized();
    void onNonInitialized(String error);
}
