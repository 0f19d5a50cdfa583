/*
 * Exception carrying a RequestRetrier error code and, when built from a MapiErrorContainer, that
 * container's user message, controls and ErrorObject.
 */
package ru.valvonex.mapi.exception;

import ru.valvonex.mapi.RequestRetrier;
import ru.valvonex.models.Controls;
import ru.valvonex.models.response.ErrorObject;

public class ApiException extends Exception {

    private RequestRetrier.MapiError mErrorCode;
    private String mUserMessage;
    private Controls mControls;
    private ErrorObject mErrorObject;

    public ApiException(String developerMessage,
                        RequestRetrier.MapiError errorCode) {
        super(developerMessage);
        mErrorCode = errorCode;
    }

    public ApiException(RequestRetrier.MapiErrorContainer mapiErrorContainer) {
        // The exception message prefers the user-facing text when the container has one, otherwise
        // the container's developer message.
        this(mapiErrorContainer.hasUserMessage() ? mapiErrorContainer.getUserMessage() : mapiErrorContainer.getMessage(), mapiErrorContainer.getErrorCode());
        // Copied whether or not hasUserMessage was true, so it may be null.
        mUserMessage = mapiErrorContainer.getUserMessage();
        mControls = mapiErrorContainer.getControls();
        mErrorObject = mapiErrorContainer.getErrorObject();
    }

    @Override
    public String toString() {
        // The output leaves out the user message and controls.
        return "ApiException{" +
                "message=" + getMessage() +
                ", mErrorCode=" + mErrorCode +
                ", mErrorObject=" + mErrorObject +
                "}";
    }
}
