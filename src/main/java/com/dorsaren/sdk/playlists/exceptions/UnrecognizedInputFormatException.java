/*
 * ParserException subtype that also keeps the related Uri, so code catching IOException receives
 * it too.
 */
package com.dorsaren.sdk.playlists.exceptions;

import android.net.Uri;

public class UnrecognizedInputFormatException extends ParserException {
    public final Uri uri;

    public UnrecognizedInputFormatException(String message, Uri uri) {
        super(message);
        this.uri = uri;
    }
}
