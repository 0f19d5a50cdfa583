package com.dorsaren.sdk.interfaces;

import com.dorsaren.sdk.model.Segment;

/** Whether a segment goes through peer-to-peer delivery. */
public interface SegmentAcceptor {
    boolean acceptSegment(Segment segment);
}
