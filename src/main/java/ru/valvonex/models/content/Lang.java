/*
 * A language with a numeric id, a name, a title and selfName, each mapped from its own JSON key.
 */
package ru.valvonex.models.content;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

public class Lang extends BaseValue {

    @Value(jsonKey = "id")
    public int id;
    @Value(jsonKey = "name")
    public String name;
    @Value(jsonKey = "title")
    public String title;
    @Value(jsonKey = "selfname")
    public String selfName;
}
