/*
 * Pairs an id with a string type, both bound to matching JSON keys.
 */
package ru.valvonex.models;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

public class ContentUserPreference extends BaseValue {
    @Value(jsonKey = "id")
    public int id;
    @Value(jsonKey = "type")
    public String type;
}
