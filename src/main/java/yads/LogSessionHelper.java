package yads;

import android.media.metrics.LogSessionId;

import com.yandex.div2.DivTextJsonParser$$ExternalSyntheticLambda8;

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
        if (!logSessionId.equals(DivTextJsonParser$$ExternalSyntheticLambda8.m())) {
            target.mediaFormat.setString("log-session-id", logSessionId.getStringId());
        }
    }
}
