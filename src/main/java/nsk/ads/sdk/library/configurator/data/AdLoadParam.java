/*
 * Immutable bundle of parameters for loading one ad block: identifiers, spot type, content
 * metadata, duration, pst time, loader timeout and trace id, all fixed in the constructor. Most
 * numeric values are read back as strings through String.valueOf, while the VAST id, block id,
 * duration and pst time also have int accessors.
 */
package nsk.ads.sdk.library.configurator.data;

import nsk.ads.sdk.library.configurator.enums.AdType;

public class AdLoadParam {
    private final String contentCategory;
    private final String contentTheme;
    private final String traceId;
    private final String upidFromTag;
    private final String vastUrl;
    private final String vastBlockUid;

    private final AdType spotType;

    private final int durationSec;
    private final int vastId;
    private final int vastBlockId;
    private final int sellerId;
    private final int adSystemSeq;
    private final int spotId;
    private final int pstTimeSec;

    private final long vastLoaderTimeout;

    /**
     * The parameter order differs from the field declaration order, and vastBlockId, spotId,
     * sellerId and adSystemSeq are neighbouring ints, so swapping two arguments still compiles and
     * silently mixes up the values.
     */
    public AdLoadParam(int vastId,
                       String vastUrl,
                       String vastBlockUid,
                       int vastBlockId,
                       AdType spotType,
                       int spotId,
                       int sellerId,
                       int adSystemSeq,
                       String upidFromTag,
                       String contentCategory,
                       String contentTheme,
                       int durationSec,
                       int pstTimeSec,
                       long vastLoaderTimeout,
                       String traceId) {
        this.vastId = vastId;
        this.vastUrl = vastUrl;
        this.vastBlockUid = vastBlockUid;
        this.vastBlockId = vastBlockId;
        this.spotType = spotType;
        this.spotId = spotId;
        this.sellerId = sellerId;
        this.adSystemSeq = adSystemSeq;
        this.upidFromTag = upidFromTag;
        this.contentCategory = contentCategory;
        this.contentTheme = contentTheme;
        this.durationSec = durationSec;
        this.pstTimeSec = pstTimeSec;
        this.vastLoaderTimeout = vastLoaderTimeout;
        this.traceId = traceId;
    }

    /**
     * Converts to text, so an adSystemSeq of 2 is returned as "2".
     */
    public String getAdSystemSeq() {
        return String.valueOf(adSystemSeq);
    }

    public String getContentCategory() {
        return contentCategory;
    }

    public String getContentTheme() {
        return contentTheme;
    }

    /**
     * Same duration as getDurationStr, but as a raw int for arithmetic.
     */
    public int getDurationParam() {
        return durationSec;
    }

    public String getDurationStr() {
        return String.valueOf(durationSec);
    }

    public String getPstStr() {
        return String.valueOf(pstTimeSec);
    }

    public String getSellerId() {
        return String.valueOf(sellerId);
    }

    public String getSpotId() {
        return String.valueOf(spotId);
    }

    /**
     * Delegates to AdType, so spotType must not be null or this call throws NullPointerException.
     */
    public String getSpotType() {
        return spotType.getAdType();
    }

    public String getTraceId() {
        return traceId;
    }

    public String getUpidFromTag() {
        return upidFromTag;
    }

    public int getVastBlockId() {
        return vastBlockId;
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

    /**
     * Raw int form of the value that getPstStr returns as a string.
     */
    public int pstTimeSec() {
        return pstTimeSec;
    }
}
