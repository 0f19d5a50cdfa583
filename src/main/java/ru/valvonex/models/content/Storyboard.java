package ru.valvonex.models.content;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Read from the server by its object map; the fields are the keys of its JSON.
 */
public class Storyboard extends BaseValue {

    @Value
    public String content_format;

    @Value
    public int height;

    @Value
    public int id;

    @Value
    public String url;

    @Value
    public int width;
}
