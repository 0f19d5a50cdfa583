package nsk.ads.sdk.libsettings.globalparams;

import android.os.Bundle;

import nsk.ads.sdk.library.configurator.NscBundle;
import nsk.ads.sdk.library.configurator.enums.DeviceType;

/**
 * Global parameters handed to the SDK: application bundle id, device type, user id and the
 * limit-ad-tracking flag, optionally a Huawei OAID and the debug environment.
 */
public class GlobalParams {
    private final Bundle globalParamsBundle;

    private GlobalParams(Bundle globalParamsBundle) {
        this.globalParamsBundle = globalParamsBundle;
    }

    public Bundle getGlobalParamsBundle() {
        return globalParamsBundle;
    }

    public static class Builder {
        private final NscBundle bundle = new NscBundle();

        public Builder(String bundleId, DeviceType deviceType, String uid, String lmt) {
            bundle.setBundleId(bundleId)
                    .setDeviceType(deviceType.name())
                    .setUid(uid)
                    .setLmt(lmt)
                    .setGaid("")
                    .setHuaweiOaid("")
                    .setIfatype("")
                    .setChannelVersion("")
                    .setDebugEnvironment(false)
                    .setExtendedLogging(false);
        }

        public Builder setHuaweiOaid(String huaweiOaid) {
            bundle.setHuaweiOaid(huaweiOaid);
            return this;
        }

        public Builder debugEnvironment() {
            bundle.setDebugEnvironment(true);
            return this;
        }

        public GlobalParams build() {
            return new GlobalParams(bundle.build());
        }
    }
}
