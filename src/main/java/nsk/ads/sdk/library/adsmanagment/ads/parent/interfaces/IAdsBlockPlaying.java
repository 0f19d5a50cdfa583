package nsk.ads.sdk.library.adsmanagment.ads.parent.interfaces;

import nsk.ads.sdk.library.configurator.enums.AdType;

/**
 * Ad block events the ads manager reports to the SDK facade.
 */
public interface IAdsBlockPlaying {
    void onPrerollBlockPlaying(boolean canPlay);
    void onPauseRollBlockPlaying(boolean canPlay);
    void onPauserollVideoReady();
    void onMidrollBlockPlaying(boolean canPlay);
    void onMidrollVideoReady();
    void setVolume(float volume);
    void setExternalPlayerViewVisibility(int visibility);
    void firstPlayingContent();
    void adListEnded(AdType adType);
    void onScheduledAdBreakStart(long beforeLeadTime, long afterLeadTime);
    void onScheduledAdBreakEnd();
    void onInsufficientAdLeadTime(long requiredTime, long availableTime);
    void adBlockFailure(AdType adType);
    void adsVideoPlaying(boolean isPlaying, AdType adType);
    void onVastAdResumed(AdType adType);
    void onVastAdPaused(AdType adType);
    void onVastAdClicked(AdType adType);
}
