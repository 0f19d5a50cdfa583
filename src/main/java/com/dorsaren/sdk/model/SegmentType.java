package com.dorsaren.sdk.model;

/** Kind of a segment with the number the script core uses for it. */
public enum SegmentType {
    VIDEO(1), AUDIO(2), CAPTION(4), MIXED(8), UNKNOWN(128);

    public final int num;

    SegmentType(int num) {
        this.num = num;
    }

    public static SegmentType fromNum(int num) {
        for (SegmentType type : values()) {
            if (type.num == num) return type;
        }
        return UNKNOWN;
    }
}
