/*
 * A shield attached to content, with an id, a short name, a type and a style string.
 */
package ru.valvonex.models.content;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

public final class ContentShield extends BaseValue {

    @Value
    public int id;
    @Value
    public String short_name;
    @Value
    public String type;
    @Value
    public String ds_style;

}
