/*
 * Pairs the videostream_status flag with a BroadcastStatus, the same two fields BroadcastInfo
 * carries, and compares instances on both.
 */
package ru.valvonex.models.broadcast;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

public final class BroadcastStreamStatus extends BaseValue {
    @Value(jsonKey = "videostream_status") public boolean videostream_status;
    @Value(jsonKey = "status") public BroadcastStatus status;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        BroadcastStreamStatus that = (BroadcastStreamStatus) o;

        if (videostream_status != that.videostream_status) return false;

        return status == that.status;
    }

    @Override
    public int hashCode() {
        // Starts from 1 or 0 for the flag and folds in status with the multiplier 31: true with a
        // null status gives 31, and false with a null status gives 0.
        int result = (videostream_status ? 1 : 0);
        result = 31 * result + (status != null ? status.hashCode() : 0);
        return result;
    }
}
