package yads;

import android.media.metrics.LogSessionId;


public abstract class LogSessionHelper {
    /**
     * Mutates the target's media format in place; a session without a real id leaves it unchanged.
     */
    public static void attachLogSessionId(CodecConfiguration target, SessionInfo info) {
        LogSessionIdHolder sessionData = info.logSessionIdHolder;
        // getClass() forces a null check, so a missing holder throws before any format is touched.
        sessionData.getClass();
        LogSessionId logSessionId = sessionData.logSessionId;
        // Only set the id when it differs from the "no session" id
        if (!logSessionId.equals(LogSessionId.LOG_SESSION_ID_NONE)) {
            target.mediaFormat.setString("log-session-id", logSessionId.getStringId());
        }
    }
}
