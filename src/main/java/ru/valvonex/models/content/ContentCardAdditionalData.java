/*
 * Describes one additional-data entry of a content card: its id and type, localizations, preview
 * image, paid flag, whether it can serve as background, and title.
 */
package ru.valvonex.models.content;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.models.SimpleImageUrl;
import ru.valvonex.processor.Value;

public final class ContentCardAdditionalData extends BaseValue {

    @Value
    public int additional_data_id;
    @Value
    public AdditionalDataType data_type;
    @Value
    public ContentCardLocalization[] localizations;
    @Value
    public SimpleImageUrl preview;
    @Value
    public boolean is_paid;
    @Value
    public boolean use_for_background;
    @Value
    public String title;

}
