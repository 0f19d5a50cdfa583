package com.dorsaren.sdk.configuration;

/**
 * Settings the script core may update: while the player buffer holds no more than the bypass size,
 * segments are fetched straight from the CDN.
 */
public class Configuration {
    public static final long DEFAULT_BYPASS_BUFFER_SIZE_MS = 5000L;

    private volatile long bypassBufferSizeMs = DEFAULT_BYPASS_BUFFER_SIZE_MS;
    private volatile boolean baypassEnabled = true;

    public long getBypassBufferSizeMs() {
        return bypassBufferSizeMs;
    }

    public void setBypassBufferSizeMs(long bypassBufferSizeMs) {
        this.bypassBufferSizeMs = bypassBufferSizeMs;
    }

    /** The core sends the size in seconds. */
    public void setBypassBufferSize(float bypassBufferSizeSec) {
        this.bypassBufferSizeMs = (long) (bypassBufferSizeSec * 1000);
    }

    public boolean isBaypassEnabled() {
        return baypassEnabled;
    }

    public void setBaypassEnabled(boolean baypassEnabled) {
        this.baypassEnabled = baypassEnabled;
    }
}
