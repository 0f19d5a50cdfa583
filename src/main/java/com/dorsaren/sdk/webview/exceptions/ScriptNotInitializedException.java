package com.dorsaren.sdk.webview.exceptions;

public class ScriptNotInitializedException extends Exception {
    public ScriptNotInitializedException(String message) {
        super(message);
    }
}
