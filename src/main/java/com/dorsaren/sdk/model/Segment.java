package com.dorsaren.sdk.model;

import android.net.Uri;

/** A media segment: its real address, rendition class and kind. */
public class Segment {
    private final Uri segmentUri;
    private final Quality quality;
    private final SegmentType type;

    public Segment(Uri segmentUri, Quality quality, SegmentType type) {
        this.segmentUri = segmentUri;
        this.quality = quality;
        this.type = type;
    }

    public Uri getSegmentUri() { return segmentUri; }

    /** Path and query: the id of the segment among peers, whatever host serves it. */
    public String getSegmentPath() {
        String query = segmentUri.getEncodedQuery();
        return segmentUri.getEncodedPath() + (query == null ? "" : "?" + query);
    }

    public Quality getQuality() { return quality; }
    public SegmentType getType() { return type; }

    @Override
    public String toString() {
        return "Segment{" + segmentUri + ", " + quality + ", " + type + "}";
    }
}
