package nsk.ads.sdk.library.adsmanagment.ads.parent.interfaces;

/**
 * Told by the manifest manager when a mid-roll break from a cue is due.
 */
public interface IMidrollShow {
    void needShowMidrolls(long durationMidroll);
    void needSendStartEvent();
    void onScheduledAdBreakStart(long adStartTime, long adDuration);
    void onScheduledAdBreakEnd();
    void onInsufficientAdLeadTime(long availableTime, long requiredTime);
}
