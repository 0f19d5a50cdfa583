/*
 * Declares three named policy values; the enum has no fields or behaviour.
 */
package ru.valvonex.framework.media.exoplayer;

public enum BandwidthFirstChunkPolicy {
    DEFAULT,
    ALWAYS_LOW,
    FIRST_TIME_LOW,
}
