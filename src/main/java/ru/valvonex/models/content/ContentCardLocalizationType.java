/*
 * Wraps the language of a localization or subtitle in a single lang field.
 */
package ru.valvonex.models.content;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

public final class ContentCardLocalizationType extends BaseValue {

    @Value
    public ContentCardLocalizationLang lang;

}
