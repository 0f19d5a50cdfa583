/*
 * Contract for holding midroll timing and identifiers (duration, upid, avail number, cue duration)
 * and for reporting the playing and SCTE-found flags.
 */
package nsk.ads.sdk.library.adsmanagment.ads.adsmanagers.midroll.interfaces;

public interface IAllowMidrolls {
    long getDurationMidroll();
    void setDurationMidroll(long durationMidroll);
    void setUpid(String upid);
    void setAvailNumber(int availNumber);
    void setCueDurationForVastRequest(long cueDurationForVastRequest);
    boolean isMidrollPlaying();
    boolean isScteFound();
}
