package nsk.ads.sdk.library.adsmanagment.ads.parent.interfaces;

import nsk.ads.sdk.library.configurator.enums.AdType;

/**
 * Playback events of an ad block, reported by a roll manager to its owner. Every callback has an
 * empty default, so a listener overrides only the events of its roll type.
 */
public interface IVastPlaying {
    default void vastAdsPlayingFinish(boolean isNeedSentCloseAd) {}
    default void vastAdsPlayingFinish() {}
    default void isVastAdsPlaying(boolean isShow) {}
    default void adBlockFailure(AdType adType) {}
    default void adListEnded(AdType adType) {}
    default void isBlockPlaying(boolean isShow) {}
    default void notAvailableOnDownloadingAds() {}
    default void vastAdsResumed(AdType adType) {}
    default void vastAdsPaused(AdType adType) {}
    default void prerollVideoStarted(AdType adType) {}
    default void midrollVideoReadyToPlay() {}
    default void midrollPreparationCancelled() {}
    default void pauserollVideoReadyToPlay() {}
    default void onAdClicked(AdType adType) {}
    default void onScheduledAdBreakStart(long breakDuration, long adDuration) {}
    default void onScheduledAdBreakEnd() {}
    default void onInsufficientAdLeadTime(long actualLeadTime, long requiredLeadTime) {}
    default void forceCloseAds() {}
}
