/*
 * Top-level landing model holding a title, display type, paywall flag and its blocks.
 */
package ru.valvonex.models.landing;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;
import ru.valvonex.utils.ArrayUtils;

public class Landing extends BaseValue {
    @Value(jsonKey = "title")
    public String title;

    @Value(jsonKey = "display_type")
    public DisplayType displayType;

    /**
     * Unlike the other fields, this annotation gives no jsonKey.
     */
    @Value
    public boolean paywall;

    @Value(jsonKey = "blocks")
    public LandingBlock[] blocks;

    @Value(jsonKey = "groot_identifier")
    public String grootIdentifier;

    /**
     * Only blocks are counted, so a landing with a title but zero blocks is empty.
     */
    @Override public boolean isEmpty() {
        return ArrayUtils.sizeOf(blocks) == 0;
    }
}
