/*
 * Holds a background as a type string and a path string read from JSON.
 */
package ru.valvonex.models.content;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

public final class Background extends BaseValue {
    @Value(jsonKey = "type") public String type;
    @Value(jsonKey = "path") public String path;

}
