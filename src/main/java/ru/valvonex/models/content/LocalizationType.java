package ru.valvonex.models.content;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Read from the server by its object map; the fields are the keys of its JSON.
 */
public class LocalizationType extends BaseValue {

    @Value(jsonKey = "description")
    public String description;

    @Value(jsonKey = "id")
    public int id;

    @Value(jsonKey = "short_title")
    public String shortTitle;

    @Value(jsonKey = "title")
    public String title;

    @Value(jsonKey = "lang")
    public ru.valvonex.models.content.Lang lang;
}
