/*
 * Maps each ad break kind to the lowercase string returned by getAdType, such as "midroll".
 */
package nsk.ads.sdk.library.configurator.enums;

public enum AdType {

    MID_ROLL("midroll"),
    PRE_ROLL("preroll"),
    PAUSE_ROLL("pauseroll");

    private final String adType;

    AdType(String adType) {
        this.adType = adType;
    }

    public String getAdType() {
        return adType;
    }
}
