package nsk.ads.sdk.libsettings.net;

import android.os.Bundle;

import java.util.concurrent.TimeUnit;

import nsk.ads.sdk.library.configurator.NscBundle;

/**
 * Network timeouts handed to the SDK; unset timeouts are 10 seconds.
 */
public class NetworkTimeouts {
    private final Bundle networkTimeoutsBundle;

    private NetworkTimeouts(Bundle networkTimeoutsBundle) {
        this.networkTimeoutsBundle = networkTimeoutsBundle;
    }

    public Bundle getNetworkTimeoutsBundle() {
        return networkTimeoutsBundle;
    }

    public static class Builder {
        private final NscBundle bundle = new NscBundle()
                .setConnectTimeout(10).setTimeUnitConnect(TimeUnit.SECONDS)
                .setWriteTimeout(10).setTimeUnitWrite(TimeUnit.SECONDS)
                .setReadTimeout(10).setTimeUnitRead(TimeUnit.SECONDS);

        public Builder setConnectTimeout(int timeout, TimeUnit timeUnit) {
            bundle.setConnectTimeout(timeout).setTimeUnitConnect(timeUnit);
            return this;
        }

        public Builder setWriteTimeout(int timeout, TimeUnit timeUnit) {
            bundle.setWriteTimeout(timeout).setTimeUnitWrite(timeUnit);
            return this;
        }

        public Builder setReadTimeOut(int timeout, TimeUnit timeUnit) {
            bundle.setReadTimeout(timeout).setTimeUnitRead(timeUnit);
            return this;
        }

        public NetworkTimeouts build() {
            return new NetworkTimeouts(bundle.build());
        }
    }
}
