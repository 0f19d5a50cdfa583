/*
 * Carries an ad duration, a block identifier and an on-air string as an immutable value, with
 * equality and hashing over all three. Unlike the other data classes beside it, it does not
 * implement Serializable.
 */
package nsk.ads.sdk.library.configurator.data;

import androidx.annotation.NonNull;

import java.util.Objects;

public class DurationData {
    private final long duration;
    private final long blockId;
    private final String onAir;

    /**
     * @param duration длительность рекламы
     * @param blockId идентификатор рекламного блока
     * @param onAir момент начала трансляции события
     */
    public DurationData(long duration, long blockId, @NonNull String onAir) {
        this.duration = duration;
        this.blockId = blockId;
        this.onAir = onAir;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null || getClass() != obj.getClass())
            return false;
        DurationData that = (DurationData) obj;
        // onAir is dereferenced directly, so this relies on the non-null constructor contract: a
        // null onAir on this side throws NullPointerException.
        return duration == that.duration &&
                blockId == that.blockId &&
                onAir.equals(that.onAir);
    }

    public long getBlockId() {
        return blockId;
    }

    public long getDuration() {
        return duration;
    }

    @NonNull
    public String getOnAir() {
        return onAir;
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, so equal objects get equal hashes.
        return Objects.hash(duration, blockId, onAir);
    }

    @NonNull
    @Override
    public String toString() {
        return "DurationData{" +
                "durationStr='" + duration + '\'' +
                ", blockId='" + blockId + '\'' +
                ", onAir='" + onAir + '\'' +
                '}';
    }
}
