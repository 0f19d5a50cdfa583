/*
 * Immutable set of identifiers and timings describing one advertising block, passed along with
 * events: VAST id, URL and block uid, spot, seller and block ids, upid, block duration, pst time
 * and trace id. getDefaultParams gives a placeholder instance in which every number is 0 and every
 * string is empty, so callers never receive null fields from it. Only the spot id is exposed as a
 * string; the other numeric ids are returned as ints.
 */
package nsk.ads.sdk.library.configurator.data;

public class AdvertisingEventParams {

    private final int blockDuration;
    private final int blockId;
    private final int pstTime;
    private final int sellerId;
    private final int spotId;
    private final int vastId;
    private final String traceId;
    private final String upid;
    private final String vastBlockUid;
    private final String vastUrl;

    /**
     * Arguments are assigned in the order given here; spotId, sellerId and blockId are adjacent
     * ints, as are blockDuration and pstTime, so swapping them compiles without error.
     */
    public AdvertisingEventParams(int vastId,
                           String vastUrl,
                           String vastBlockUid,
                           int spotId,
                           int sellerId,
                           int blockId,
                           String upid,
                           int blockDuration,
                           int pstTime,
                           String traceId) {
        this.vastId = vastId;
        this.vastUrl = vastUrl;
        this.vastBlockUid = vastBlockUid;
        this.spotId = spotId;
        this.sellerId = sellerId;
        this.blockId = blockId;
        this.upid = upid;
        this.blockDuration = blockDuration;
        this.pstTime = pstTime;
        this.traceId = traceId;
    }

    public static AdvertisingEventParams getDefaultParams() {
        // Arguments map positionally to the constructor, giving zero for all ints and "" for
        // vastUrl, vastBlockUid, upid and traceId.
        return new AdvertisingEventParams(0, "", "", 0, 0, 0, "", 0, 0, "");
    }

    public int getBlockDuration() {
        return blockDuration;
    }

    public int getBlockId() {
        return blockId;
    }

    public int getPstTime() {
        return pstTime;
    }

    public int getSellerId() {
        return sellerId;
    }

    /**
     * Converted with String.valueOf, so the default instance returns "0" rather than an int.
     */
    public String getSpotId() {
        return String.valueOf(spotId);
    }

    public String getTraceId() {
        return traceId;
    }

    public String getUpid() {
        return upid;
    }

    public String getVastBlockUid() {
        return vastBlockUid;
    }

    public int getVastId() {
        return vastId;
    }

    public String getVastUrl() {
        return vastUrl;
    }

    @Override
    public String toString() {
        // Prints vastBlockUid under the label blockUid and leaves out blockId.
        return "AdvertisingEventParams{" +
                "vastId=" + vastId +
                ", blockUid=" + vastBlockUid +
                ", spotId=" + spotId +
                ", sellerId=" + sellerId +
                ", upid='" + upid + '\'' +
                ", vastUrl='" + vastUrl + '\'' +
                ", blockDuration='" + blockDuration + '\'' +
                ", pstTime='" + pstTime + '\'' +
                ", traceId='" + traceId + '\'' +
                '}';
    }
}
