package com.dorsaren.sdk.dto;

import com.dorsaren.sdk.model.Segment;
import fi.iki.elonen.NanoHTTPD;

/** The player asks for a media segment the playlist tracker knows. */
public class SegmentPlayerRequest extends PlayerRequest {
    private final Segment segment;

    public SegmentPlayerRequest(Segment segment, NanoHTTPD.IHTTPSession session) {
        super(session);
        this.segment = segment;
    }

    public Segment getSegment() {
        return segment;
    }
}
