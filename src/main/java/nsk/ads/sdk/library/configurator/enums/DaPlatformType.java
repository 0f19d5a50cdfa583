/*
 * Pairs each of two Android targets with the platform string returned by getPlatform, for example
 * "app_androidtv".
 */
package nsk.ads.sdk.library.configurator.enums;

public enum DaPlatformType {

    DA_ANDROID("app_android"),
    DA_ANDROID_TV("app_androidtv");

    private final String platform;

    DaPlatformType(String platform) {
        this.platform = platform;
    }

    public String getPlatform() {
        return platform;
    }
}
