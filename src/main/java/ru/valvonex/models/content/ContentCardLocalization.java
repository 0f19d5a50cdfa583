/*
 * One localization of a card item, pairing its duration with a type that carries the language.
 */
package ru.valvonex.models.content;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

public final class ContentCardLocalization extends BaseValue {

    @Value
    public int duration;
    @Value
    public ContentCardLocalizationType localization_type;

}
