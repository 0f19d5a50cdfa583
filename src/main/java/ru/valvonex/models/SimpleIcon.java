package ru.valvonex.models;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Read from the server by its object map; the fields are the keys of its JSON.
 */
public class SimpleIcon extends BaseValue {

    @Value(jsonKey = "color")
    public String color;

    @Value(jsonKey = "icon")
    public String icon;

    @Value(jsonKey = "type")
    public String type;
}
