/*
 * A skip marker with a start, a finish and a type, plus a static lookup that finds the finish
 * position to jump to from the current time.
 */
package ru.valvonex.models.content;

import java.util.Collections;
import java.util.List;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;
import ru.valvonex.utils.ArrayUtils;

public class DescriptorMarker extends BaseValue {
    @Value(jsonKey = "start")
    public int start;

    @Value(jsonKey = "finish")
    public int finish;

    @Value(jsonKey = "type")
    public DescriptorSkipType type;

    /**
     * The window runs from five before start to one after finish, both ends inclusive, so start 10
     * and finish 40 accept 5 through 41.
     */
    private boolean isCurrentTimeInMarkerOr5SecBefore(final int currentTime) {
        return start - 5 <= currentTime && currentTime <= finish + 1;
    }

    /**
     * Sorts the markers by start, with nulls sorting as 0 and then skipped, and returns -1 if no
     * marker applies. For example, markers 10–40 and 42–70 at time 7 give 40 first, then 70,
     * because 40 falls inside the second window.
     */
    public static int getCorrectMarkerFinishPositionSec(
            final int currentTime, final DescriptorMarker[] markers) {
        final List<DescriptorMarker> modifiableList = ArrayUtils.asModifiableList(markers);
        Collections.sort(modifiableList,
                (m1, m2) -> Integer.compare(m1 != null ? m1.start : 0,
                        m2 != null ? m2.start : 0));
        int res = -1;
        // Markers that overlap or follow closely are chained together
        for (DescriptorMarker marker : modifiableList) {
            if (marker == null) {
                continue;
            }
            if (marker.isCurrentTimeInMarkerOr5SecBefore(currentTime)) {
                res = marker.finish;
            } else if (res >= 0) {
                if (marker.isCurrentTimeInMarkerOr5SecBefore(res)) {
                    res = marker.finish;
                }
            }
        }
        return res;
    }
}
