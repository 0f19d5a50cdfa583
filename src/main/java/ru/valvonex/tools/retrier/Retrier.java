package ru.valvonex.tools.retrier;

import androidx.annotation.NonNull;

import ru.valvonex.logging.L;
import ru.valvonex.mapi.RequestRetrier.MapiErrorContainer;
import ru.valvonex.utils.Assert;

/**
 * Runs an attempt until it gives a result, up to MAX_ATTEMPTS times with a growing pause. An
 * attempt that throws is retried only when getErrorDetails says so; the last error is kept in the
 * error container. stopTrying ends the run after the current attempt.
 */
public abstract class Retrier<Result> {

    public static final int MAX_ATTEMPTS = 3;
    private static final long PAUSE_MS = 500;

    private volatile boolean mStopped;
    private MapiErrorContainer mErrorContainer;

    protected abstract Result doTrying(@NonNull MapiErrorContainer errorContainer) throws Exception;

    protected abstract MapiErrorContainer createErrorContainer();

    /**
     * Details for an exception of an attempt; null when this retrier does not know it (no retry).
     */
    protected RetrierErrorDetails getErrorDetails(final Exception e) {
        return null;
    }

    public void stopTrying() {
        mStopped = true;
    }

    public MapiErrorContainer getErrorContainer() {
        return mErrorContainer;
    }

    public Result start() {
        mStopped = false;
        for (int attempt = 1; attempt <= MAX_ATTEMPTS && !mStopped; attempt++) {
            final MapiErrorContainer container = createErrorContainer();
            mErrorContainer = container;
            try {
                final Result result = doTrying(container);
                if (result != null || mStopped || !container.hasError()) {
                    return result;
                }
            } catch (InterruptedException e) {
                container.setError(ru.valvonex.mapi.RequestRetrier.MapiError.INTERRUPTED);
                Thread.currentThread().interrupt();
                return null;
            } catch (Exception e) {
                final RetrierErrorDetails details = getErrorDetails(e);
                if (details == null) {
                    container.setUnknownError(e.getMessage());
                    L.e(e);
                    return null;
                }
                container.setError(details.Error);
                if (details.Report) {
                    Assert.nonFatal(e);
                }
                if (!details.Retry) {
                    return null;
                }
            }
            if (attempt < MAX_ATTEMPTS && !mStopped) {
                try {
                    Thread.sleep(PAUSE_MS * attempt);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return null;
                }
            }
        }
        return null;
    }
}
