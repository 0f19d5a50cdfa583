/*
 * Language entry with a title, a name and an id, all bound to JSON keys; isEmpty reports it as
 * empty while id still holds its -1 default.
 */
package ru.valvonex.models.filter;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

public final class FilterLanguage extends BaseValue {

    @Value(jsonKey = "title")
    public String title;

    @Value(jsonKey = "name")
    public String name;

    @Value(jsonKey = "id")
    public int id = -1;

    @Override
    public boolean isEmpty() {
        return id == -1;
    }
}
