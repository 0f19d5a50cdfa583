package yads;

/**
 * A playback session; its log session id holder may be missing.
 */
public final class SessionInfo {
    public final LogSessionIdHolder logSessionIdHolder;

    public SessionInfo(LogSessionIdHolder logSessionIdHolder) {
        this.logSessionIdHolder = logSessionIdHolder;
    }
}
