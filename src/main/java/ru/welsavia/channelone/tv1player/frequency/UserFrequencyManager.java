package ru.welsavia.channelone.tv1player.frequency;

/**
 * How often this viewer watches: active days and watched ads within the configured period, and the
 * cohort they fall into. Written in Java so Kotlin callers may use either the getters or the
 * property form.
 */
public interface UserFrequencyManager {
    int getCurrentCohortValue();

    int getWatchedDaysCount();

    int getAdsWatchedCount();

    void addActiveDate(long timestampMs);
}
