/*
 * Genre icons, whose single string field is read from the JSON key "32".
 */
package ru.valvonex.models.content;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

public final class GenreIcons extends BaseValue {
    @Value(jsonKey = "32")
    public String icon_32;
}
