package ru.valvonex.player.error;

import java.io.IOException;

/**
 * The license server answered with no key: its HTTP code and message, and the license URL.
 */
public class EmptyLicenseKeyException extends IOException {

    public final int Code;
    public final String ServerMessage;
    public final String Url;

    public EmptyLicenseKeyException(int code, String message, String url) {
        super("Empty license key, code " + code + ": " + message + " (" + url + ")");
        Code = code;
        ServerMessage = message;
        Url = url;
    }
}
