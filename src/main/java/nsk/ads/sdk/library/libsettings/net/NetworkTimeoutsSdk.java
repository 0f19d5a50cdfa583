package nsk.ads.sdk.library.libsettings.net;

import android.os.Bundle;

import java.util.concurrent.TimeUnit;

import nsk.ads.sdk.library.configurator.NscBundle;

/**
 * Connect, write and read timeouts of the configuration client, each with its own unit.
 */
public class NetworkTimeoutsSdk {
    private final TimeUnit timeUnitConnect;
    private final TimeUnit timeUnitWrite;
    private final TimeUnit timeUnitRead;
    private final int connectTimeout;
    private final int writeTimeout;
    private final int readTimeout;

    public NetworkTimeoutsSdk(Bundle networkTimeouts) {
        this(new NscBundle(networkTimeouts));
    }

    private NetworkTimeoutsSdk(NscBundle bundle) {
        this(bundle.getTimeUnitConnect(), bundle.getTimeUnitWrite(), bundle.getTimeUnitRead(),
                bundle.getConnectTimeout(), bundle.getWriteTimeout(), bundle.getReadTimeout());
    }

    public NetworkTimeoutsSdk(TimeUnit timeUnitConnect, TimeUnit timeUnitWrite, TimeUnit timeUnitRead,
                              int connectTimeout, int writeTimeout, int readTimeout) {
        this.timeUnitConnect = timeUnitConnect;
        this.timeUnitWrite = timeUnitWrite;
        this.timeUnitRead = timeUnitRead;
        this.connectTimeout = connectTimeout;
        this.writeTimeout = writeTimeout;
        this.readTimeout = readTimeout;
    }

    public TimeUnit getTimeUnitConnect() {
        return timeUnitConnect;
    }

    public TimeUnit getTimeUnitWrite() {
        return timeUnitWrite;
    }

    public TimeUnit getTimeUnitRead() {
        return timeUnitRead;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public int getWriteTimeout() {
        return writeTimeout;
    }

    public int getReadTimeout() {
        return readTimeout;
    }
}
