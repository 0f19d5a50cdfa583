/*
 * Copies the event id, break duration, avail number, out-of-network flag and program id out of a
 * decoded SCTE-35 splice_insert that carries a break duration; any other input resets every field
 * to sentinel values.
 */
package nsk.ads.sdk.library.adsmanagment.data.cue;

import nsk.ads.sdk.library.common.logs.NLog;
import nsk.ads.sdk.library.sctedecoder.SpliceInfoSection;

public class SpliceInfoData {

    /**
     * reset() gives a new object the same sentinel values as a rejected section.
     */
    public SpliceInfoData() {
        reset();
    }

    // данные об адекватном SCTE35 CUE.
    public int foundSpliceEventId;
    /**
     * Decimal string form of foundSpliceEventId, or empty after reset.
     */
    public String eventId;
    public long duration;               // duration in ms
    /**
     * -1 after reset marks "not set"; the same sentinel is used for outOfNetworkIndicator.
     */
    public int availNumber;
    public int outOfNetworkIndicator;
    public int uniqueProgramId;

    public void populateFromSpliceInfoSection(SpliceInfoSection spliceInfoSection) {
        // Only a splice_insert that has a break duration is accepted; otherwise all fields are
        // reset, so a later call never leaves stale values behind.
        if (spliceInfoSection != null && spliceInfoSection.spliceInsert != null && spliceInfoSection.spliceInsert.breakDuration != null) {
            this.foundSpliceEventId = spliceInfoSection.spliceInsert.spliceEventID;
            this.eventId = String.valueOf(this.foundSpliceEventId);
            // The value is cast to long before the multiply, so the product is computed in long.
            // Example: 30 seconds becomes 30000 ms.
            this.duration = (long) spliceInfoSection.spliceInsert.breakDuration.duration_sec * 1000L;
            this.uniqueProgramId = spliceInfoSection.spliceInsert.uniqueProgramId;
            this.availNumber = spliceInfoSection.spliceInsert.availNum;
            this.outOfNetworkIndicator = spliceInfoSection.spliceInsert.outOfNetworkIndicator;
            NLog.printAdsLog("spliceInfoSection: " + spliceInfoSection);
        } else reset();
    }

    /**
     * Sentinels: 0 for numeric ids and duration, an empty eventId, and -1 for the two indicator
     * fields.
     */
    public void reset() {
        foundSpliceEventId = 0;
        eventId = "";
        duration = 0;
        availNumber = -1;
        outOfNetworkIndicator = -1;
        uniqueProgramId = 0;
    }
}
