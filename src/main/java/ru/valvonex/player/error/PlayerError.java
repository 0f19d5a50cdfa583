/*
 * Base exception for player failures: each error holds an ErrorType whose text identifies it, plus
 * an integer id. Subclasses add detail by overriding the protected toString(StringBuilder) hook,
 * calling super first and then appending. The public toString runs that hook on a fresh builder.
 * Shared constants cover common cases, and HTTP status codes map to cached errors through
 * getHttpResponsePlayerError.
 */
package ru.valvonex.player.error;

import android.util.SparseArray;

import androidx.annotation.NonNull;

import java.net.HttpURLConnection;

import ru.valvonex.utils.Assert;

public class PlayerError extends Exception {
    public static final ErrorType TYPE_NONE = registerErrorType(new ErrorType("ANDROID_NO_ERROR"));
    public static final ErrorType TYPE_UNKNOWN = registerErrorType(new ErrorType("ANDROID_UNKNOWN_ERROR"));
    public static final ErrorType TYPE_SOURCE_FACTORY = registerErrorType(new ErrorType("ANDROID_SOURCE_FACTORY_ABSENT"));
    public static final ErrorType TYPE_REDIRECT = registerErrorType(new ErrorType("ANDROID_ERROR_REDIRECT"));
    public static final ErrorType TYPE_URL_BINDING = registerErrorType(new ErrorType("ANDROID_ERROR_URL_BINDING"));
    public static final ErrorType TYPE_TIMEOUT = registerErrorType(new ErrorType("ANDROID_ERROR_TIMEOUT"));
    public static final ErrorType TYPE_HTTP_RESPONSE = registerErrorType(new ErrorType("ANDROID_ERROR_HTTP_RESPONSE"));
    public static final ErrorType TYPE_UNSUPPORTED_CONTENT = registerErrorType(new ErrorType("ANDROID_ERROR_UNSUPPORTED_CONTENT"));
    public static final ErrorType TYPE_ADAPTER_ABSENT = registerErrorType(new ErrorType("ANDROID_ADAPTER_ABSENT"));
    public static final ErrorType TYPE_STREAM_NOT_FOUND = registerErrorType(new ErrorType("ANDROID_STREAM_NOT_FOUND_ERROR"));

    /**
     * NONE prints as (none) instead of its type text, because it overrides the public toString
     * rather than the hook.
     */
    public static final PlayerError NONE = new PlayerError(TYPE_NONE) {

        @NonNull
        @Override
        public String toString() {
            return "(none)";
        }
    };
    public static final PlayerError REDIRECT = new PlayerError(TYPE_REDIRECT);
    public static final PlayerError URL_BINDING = new PlayerError(TYPE_URL_BINDING);
    public static final PlayerError TIMEOUT = new PlayerError(TYPE_TIMEOUT);

    private static final SparseArray<PlayerError> HTTP_RESPONSE_ERRORS = new SparseArray<>();

    /**
     * Only asserts non-null and hands back the same object, which lets static fields wrap their
     * construction in one expression.
     */
    protected static <T extends ErrorType> T registerErrorType(T type) {
        Assert.assertNotNull(type);
        return type;
    }

    /**
     * Returns one cached instance per code, holding the map lock across lookup and insert so
     * concurrent callers get the same object. 408 maps to TIMEOUT. For 404, the first call creates
     * an error with id 404 that prints ANDROID_ERROR_HTTP_RESPONSE HTTP response code: 404, and
     * later calls return that same error.
     */
    public static PlayerError getHttpResponsePlayerError(int responseCode) {
        synchronized (HTTP_RESPONSE_ERRORS) {
            PlayerError playerError = HTTP_RESPONSE_ERRORS.get(responseCode);
            if (playerError == null) {
                if (responseCode == HttpURLConnection.HTTP_CLIENT_TIMEOUT) {
                    playerError = TIMEOUT;
                } else {
                    playerError = new PlayerError(TYPE_HTTP_RESPONSE, responseCode) {
                        @Override
                        protected void toString(StringBuilder sb) {
                            super.toString(sb);
                            sb.append(" HTTP response code: ");
                            sb.append(id);
                        }
                    };
                }
                HTTP_RESPONSE_ERRORS.put(responseCode, playerError);
            }
            return playerError;
        }
    }

    /**
     * Not final and defaults to 0; the HTTP response errors store the status code in it.
     */
    public int id;

    public final ErrorType type;

    public PlayerError(ErrorType type) {
        this(type,0);
    }

    public PlayerError(ErrorType type, int id) {
        Assert.assertNotNull(type);
        this.type = type;
        this.id = id;
    }

    protected void toString(StringBuilder sb) {
        sb.append(type.text);
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        toString(sb);
        return sb.toString();
    }

    public static class ErrorType {
        public final String text;

        public ErrorType(String text) {
            Assert.assertNotNull(text);
            this.text = text;
        }
    }
}
