/*
 * Holds one audit parameter as three strings, type, key and value, each read from the JSON key of
 * the same name.
 */
package ru.valvonex.models.content;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

public class AuditParams extends BaseValue {
    @Value(jsonKey = "type") public String type;
    @Value(jsonKey = "key") public String key;
    @Value(jsonKey = "value") public String value;
}
