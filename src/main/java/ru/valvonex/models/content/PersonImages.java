package ru.valvonex.models.content;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Read from the server by its object map; the fields are the keys of its JSON.
 */
public class PersonImages extends BaseValue {

    @Value(jsonKey = "0x0")
    public Image image;

    @Value(jsonKey = "298x357")
    public Image imagePortrait;
}
