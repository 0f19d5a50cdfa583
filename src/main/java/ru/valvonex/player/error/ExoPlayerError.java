/*
 * Error class whose constructor accepts only its own nested type, so each instance carries one of
 * the type constants built from that type.
 */
package ru.valvonex.player.error;

public class ExoPlayerError extends PlayerError {
    public static final ExoPlayerError.ExoPlayerErrorType TYPE_TIMEOUT = registerErrorType(new ExoPlayerError.ExoPlayerErrorType("ANDROID_TIMEOUT_ERROR"));
    public static final ExoPlayerError.ExoPlayerErrorType TYPE_MISSING_SEGMENT = registerErrorType(new ExoPlayerError.ExoPlayerErrorType("ANDROID_MISSING_SEGMENT_ERROR"));

    public ExoPlayerError(ExoPlayerErrorType type) {
        super(type);
    }

    /**
     * The protected constructor limits new types to this package and to subclasses.
     */
    public static class ExoPlayerErrorType extends ErrorType {
        protected ExoPlayerErrorType(String text) {
            super(text);
        }
    }
}
