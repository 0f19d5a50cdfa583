package ru.valvonex.tools.retrier;

import ru.valvonex.mapi.RequestRetrier.MapiError;

/**
 * How a failed attempt is treated: whether to try again, the error to record, and whether to
 * report the exception.
 */
public final class RetrierErrorDetails {
    public final boolean Retry;
    public final MapiError Error;
    public final boolean Report;

    public RetrierErrorDetails(boolean retry, MapiError error, boolean report) {
        Retry = retry;
        Error = error;
        Report = report;
    }
}
