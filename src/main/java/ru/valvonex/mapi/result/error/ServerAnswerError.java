/*
 * Error result carrying the MapiErrorContainer of a failed server request; its toString prints the
 * container instead of the fixed "server request failed" message.
 */
package ru.valvonex.mapi.result.error;

import androidx.annotation.NonNull;

import ru.valvonex.mapi.RequestRetrier;

public class ServerAnswerError<T> extends Error<T> {
    /**
     * Used in this class only for toString output.
     */
    private final RequestRetrier.MapiErrorContainer mErrorContainer;

    public ServerAnswerError(RequestRetrier.MapiErrorContainer errorContainer) {
        super("server request failed");
        mErrorContainer = errorContainer;
    }

    @NonNull
    @Override
    public String toString() {
        return "ServerAnswerError{" +
                "mErrorContainer=" + mErrorContainer +
                '}';
    }
}
