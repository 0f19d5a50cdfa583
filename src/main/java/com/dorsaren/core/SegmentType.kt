/*
 * Segment kinds, each with an integer code that has one distinct bit set.
 */
package com.dorsaren.core

enum class SegmentType(val code: Int) {
    VIDEO(0b0000001),
    AUDIO(0b0000010),
    CAPTION(0b0000100),
    MIXED(0b0001000),
    UNKNOWN(0b10000000),
    OTHER(0b100000000),
}
