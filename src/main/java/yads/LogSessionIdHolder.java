package yads;

import android.media.metrics.LogSessionId;

/**
 * Holds the playback log session id.
 */
public final class LogSessionIdHolder {
    public final LogSessionId logSessionId;

    public LogSessionIdHolder(LogSessionId logSessionId) {
        this.logSessionId = logSessionId;
    }
}
