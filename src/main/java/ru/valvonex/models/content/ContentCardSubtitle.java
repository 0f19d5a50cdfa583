/*
 * A subtitle track, described only by its localization type and hence its language.
 */
package ru.valvonex.models.content;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

public final class ContentCardSubtitle extends BaseValue {

    @Value
    public ContentCardLocalizationType subtitle_type;

}
