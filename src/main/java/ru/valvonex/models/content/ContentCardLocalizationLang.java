/*
 * A language entry with an id, a name and a title, reached through
 * ContentCardLocalizationType.lang.
 */
package ru.valvonex.models.content;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

public final class ContentCardLocalizationLang extends BaseValue {

    @Value
    public String name;
    @Value
    public String title;
    @Value
    public int id;

}
