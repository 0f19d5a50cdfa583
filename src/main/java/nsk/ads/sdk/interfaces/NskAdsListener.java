/*
 * Defines the callbacks an SDK host receives about ad playback per ad type, pre-roll, mid-roll and
 * pause-roll blocks, clicks, failures, log messages, insufficient lead time and scheduled ad
 * breaks. Every method has an empty default except onConfigurationError and onConfigurationDone,
 * so an implementation must supply at least those two.
 */
package nsk.ads.sdk.interfaces;

import androidx.annotation.NonNull;

import nsk.ads.sdk.library.configurator.enums.AdType;

/**
 * Интерфейс лисенрера NSK SDK
 *
 */
public interface NskAdsListener {
default void onPauseRollBlockReadyToPlay() {}
    default void onAdsPlaying(boolean isPlaying, @NonNull AdType adType) {}
    default void onAdPaused(@NonNull AdType adType) {}
    default void onAdResumed(@NonNull AdType adType){}
    default void onPreRollBlockPlaying(boolean isPlaying) {}

    default void onMidrollBlockPlaying(boolean isPlaying) {}

    default void onPauseRollBlockPlaying(boolean isPlaying) {}
    default void adListEnded(AdType type) {}
    default void addLog(String message) {}
    default void adBlockFailure(AdType type) {}
    default void onAdsClicked(@NonNull AdType type) {}
    default void onInsufficientAdLeadTime(long maxAvailableMs, long requiredMs) {}

    void onConfigurationError(String message);
    void onConfigurationDone();
    default void onScheduledAdBreakStart(long triggerTimeMs, long totalDurationMs) {}

    default void onScheduledAdBreakEnd() {}
}
