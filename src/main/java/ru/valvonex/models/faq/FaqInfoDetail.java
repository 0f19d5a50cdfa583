/*
 * One FAQ entry with a header and a description, whose identity rests on the header alone.
 */
package ru.valvonex.models.faq;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

public final class FaqInfoDetail extends BaseValue {

    @Value(jsonKey = "header")
    public String header;

    @Value(jsonKey = "description")
    public String description;


    @Override
    public boolean equals(Object o) {
        // Two entries with the same header are equal whatever their descriptions. Both this and
        // hashCode dereference header, so it must be set.
        return o instanceof FaqInfoDetail && ((FaqInfoDetail) o).header.equals(header);
    }

    @Override
    public int hashCode() {
        return header.hashCode();
    }
}
