/*
 * Groups streams with a watch id, watermarks and pixel audits. Equality and hashing depend only on
 * the streams array.
 */
package ru.valvonex.models.tv;

import java.util.Arrays;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.models.content.PixelAudit;
import ru.valvonex.models.content.Watermark;
import ru.valvonex.processor.Value;

public class TvStreams extends BaseValue {
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        TvStreams tvStreams1 = (TvStreams) o;
        // Arrays.equals compares the arrays element by element with TvStream.equals, and two null
        // arrays count as equal. The watchid, watermark and pixel_audits fields are ignored.
        return Arrays.equals(streams, tvStreams1.streams);

    }

    @Override
    public int hashCode() {
        // Hashes only the streams array, so it matches equals.
        return Arrays.hashCode(streams);
    }

    @Value(jsonKey = "watchid")
    public String watchid;

    @Value(jsonKey = "streams")
    public TvStream[] streams;

    @Value(jsonKey = "watermark")
    public Watermark[] watermark;

    @Value(jsonKey = "pixelaudit")
    public PixelAudit[] pixel_audits;

}
