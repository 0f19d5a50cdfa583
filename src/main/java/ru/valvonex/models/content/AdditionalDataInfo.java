/*
 * Describes one additional-data item attached to content (preview, data type, priority, insert
 * date, title, localizations and flags), each field mapped from the snake_case JSON key of the
 * same name.
 */
package ru.valvonex.models.content;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.models.promo.PromoImage;
import ru.valvonex.processor.Value;

public class AdditionalDataInfo extends BaseValue {
     @Value(jsonKey = "additional_data_id")
     public int additional_data_id;

    @Value(jsonKey = "preview") public PromoImage preview;
    @Value(jsonKey = "data_type") public String data_type;
    @Value(jsonKey = "priority") public int priority;
    @Value(jsonKey = "date_insert") public String date_insert;
    @Value(jsonKey = "title") public String title;
    @Value(jsonKey = "localizations") public DescriptorLocalization[] localizations;
    @Value(jsonKey = "is_paid") public boolean is_paid;
    @Value(jsonKey = "use_for_background") public boolean use_for_background;


    /**
     * Equality compares only additional_data_id and the exact class, so two items with id 12 but
     * different titles or previews are equal, and a HashSet keeps just one of them.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        AdditionalDataInfo that = (AdditionalDataInfo) o;

        return additional_data_id == that.additional_data_id;
    }

    /**
     * Returning the id itself keeps hashCode consistent with equals.
     */
    @Override
    public int hashCode() {
        return additional_data_id;
    }
}
