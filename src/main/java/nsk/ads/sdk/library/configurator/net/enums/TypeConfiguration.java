/*
 * Enumerates configuration kinds (global, ads, stub, tracker, DMP, EPG, PBD) and a duration
 * downloader entry.
 */
package nsk.ads.sdk.library.configurator.net.enums;

public enum TypeConfiguration {
    GLOBAL_CONFIGURATION,
    ADS_CONFIGURATION,
    STUB_CONFIGURATION,
    TRACKER_CONFIGURATION,
    DMP_CONFIGURATION,
    EPG_CONFIGURATION,
    PBD_CONFIGURATION,
    DURATION_DOWNLOADER,
}
