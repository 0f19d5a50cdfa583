/*
 * A min and max price pair, both held as strings.
 */
package ru.valvonex.models.billing;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

public final class Price extends BaseValue {
    @Value(jsonKey = "min")
    public String min;
    @Value(jsonKey = "max")
    public String max;

}
