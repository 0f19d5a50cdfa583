/*
 * Error class restricted to its nested type, with six type constants whose texts name cast checks,
 * location, cast files, video initialization, empty content source and network failures.
 */
package ru.valvonex.player.error;

public class LightServerError extends PlayerError {
    public static final LightServerErrorType TYPE_CHECK_CONTENT_FOR_CAST_FAILED = registerErrorType(new LightServerErrorType("ANDROID_CHECK_CONTENT_FOR_CAST_FAILED"));
    public static final LightServerErrorType TYPE_LOCATION = registerErrorType(new LightServerErrorType("ANDROID_LOCATION_ERROR"));
    public static final LightServerErrorType TYPE_FILES_FOR_CAST_UNAVAILABLE = registerErrorType(new LightServerErrorType("ANDROID_VIDEO_FILES_FOR_CAST_UNAVAILABLE"));
    public static final LightServerErrorType TYPE_VIDEO_INITIALIZING_FAILED = registerErrorType(new LightServerErrorType("ANDROID_VIDEO_INITIALIZING_FAILED"));
    public static final LightServerErrorType TYPE_EMPTY_CONTENT_SOURCE = registerErrorType(new LightServerErrorType("ANDROID_EMPTY_CONTENT_SOURCE"));
    public static final LightServerErrorType TYPE_NETWORK_ERROR = registerErrorType(new LightServerErrorType("ANDROID_ERROR_NETWORK"));

    /**
     * Unlike the base class, this constructor takes no int id, so id stays 0.
     */
    public LightServerError(LightServerErrorType type) {
        super(type);
    }

    /**
     * Subclassing ErrorType lets the constructor signature reject plain ErrorType values at
     * compile time.
     */
    public static class LightServerErrorType extends ErrorType {
        protected LightServerErrorType(String text) {
            super(text);
        }
    }
}
