/*
 * A genre summary with an id, a title, its category and its branding entries.
 */
package ru.valvonex.models.content;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

public final class GenreInfo extends BaseValue {
    @Value
    public int id;

    @Value
    public String title;

    @Value
    public Category category;

    @Value
    public Branding[] branding;
}
