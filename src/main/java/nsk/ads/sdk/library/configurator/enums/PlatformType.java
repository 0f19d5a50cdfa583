/*
 * Pairs Android and Android TV with the mixed-case platform strings returned by getPlatform, such
 * as "AndroidTV".
 */
package nsk.ads.sdk.library.configurator.enums;

public enum PlatformType {

    ANDROID("Android"),
    ANDROID_TV("AndroidTV");

    private final String platform;

    PlatformType(String platform) {
        this.platform = platform;
    }

    public String getPlatform() {
        return platform;
    }
}
