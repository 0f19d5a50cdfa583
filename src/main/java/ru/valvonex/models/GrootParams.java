/*
 * Holds two string fields, ui_type and ui_id, marked @Value without jsonKey.
 */
package ru.valvonex.models;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

public final class GrootParams extends BaseValue {

    @Value
    public String ui_type;

    @Value
    public String ui_id;
}
