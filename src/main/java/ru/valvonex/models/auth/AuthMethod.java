/*
 * Describes one authorization method read from the JSON keys name, title, description and type,
 * with its settings nested as an AuthMethodSettings object.
 */
package ru.valvonex.models.auth;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

public class AuthMethod extends BaseValue {

    @Value(jsonKey = "name")
    public String name;

    @Value(jsonKey = "title")
    public String title;

    @Value(jsonKey = "description")
    public String description;

    @Value(jsonKey = "type")
    public String type;

    @Value(jsonKey = "settings")
    public AuthMethodSettings settings;
}
