/*
 * Wraps any Throwable as a player error whose printed form adds the throwable's message and the
 * text from ExceptionsUtils.getStackTrace.
 */
package ru.valvonex.player.error;

import ru.valvonex.utils.Assert;
import ru.valvonex.utils.ExceptionsUtils;

public final class ExceptionPlayerError extends PlayerError {
    private static final ErrorType TYPE_EXOPLAYER_EXCEPTION = registerErrorType(new ErrorType("EXOPLAYER_EXCEPTION"));

    public final Throwable exception;

    /**
     * Returns a new wrapper on every call; nothing is cached.
     */
    public static ExceptionPlayerError get(Throwable ex) {
        return new ExceptionPlayerError(ex);
    }

    private ExceptionPlayerError(Throwable exception) {
        super(TYPE_EXOPLAYER_EXCEPTION);

        Assert.assertNotNull(exception);

        this.exception = exception;
    }

    @Override
    protected void toString(StringBuilder sb) {
        super.toString(sb);

        // getMessage may return null, and StringBuilder then appends the text null.
        final String msg = exception.getMessage();

        sb.append(", exception: ");
        sb.append(msg);
        sb.append(ExceptionsUtils.getStackTrace(exception));
    }
}
