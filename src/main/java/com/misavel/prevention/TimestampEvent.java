/*
 * Event carrying a long timestamp, which SessionStateHandler stores into the preferences.
 */
package com.misavel.prevention;

public final class TimestampEvent extends Event2 {
    public final long timestamp;

    public TimestampEvent(long timestamp) {
        this.timestamp = timestamp;
    }
}
