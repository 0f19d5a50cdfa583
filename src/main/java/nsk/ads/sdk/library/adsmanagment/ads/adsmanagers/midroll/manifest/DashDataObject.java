/*
 * Mutable holder for one DASH event's id, presentation time, timescale, duration and message,
 * together with publish time, time shift and current position. The constructor copies its eight
 * arguments into the public fields in order and checks none of them.
 */
package nsk.ads.sdk.library.adsmanagment.ads.adsmanagers.midroll.manifest;

public class DashDataObject {

    public long publishTimeMs;
    public long timeShiftMs;
    public long id;
    /**
     * Stored exactly as passed, because nothing here divides by timescale, so any scaling is left
     * to whoever reads the field.
     */
    public long presentationTimes;
    public long timescale;
    public long duration;
    public String eventMessage;
    public long currentPosition;
    public DashDataObject(long publishTimeMs_, long timeShiftMs_, long id_, long presentationTimes_, long timescale_, long duration_, String eventMessage_, long currentPosition_){
        this.publishTimeMs = publishTimeMs_;
        this.timeShiftMs = timeShiftMs_;
        this.id = id_;
        this.presentationTimes = presentationTimes_;
        this.timescale = timescale_;
        this.duration = duration_;
        this.eventMessage  = eventMessage_;
        this.currentPosition = currentPosition_;
    };

}
