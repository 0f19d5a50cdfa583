/*
 * One A/B-test assignment: a test code, a group code and a string value, each bound to a
 * same-named key.
 */
package ru.valvonex.models.abtests;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

public final class AbTest extends BaseValue {

    @Value(jsonKey = "group_code")
    public String group_code;

    @Value(jsonKey = "test_code")
    public String test_code;

    @Value(jsonKey = "value")
    public String value;

}
