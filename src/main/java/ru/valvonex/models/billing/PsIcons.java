/*
 * Two icon strings read from the keys "32" and "64" into size1 and size2.
 */
package ru.valvonex.models.billing;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

public class PsIcons extends BaseValue {

    @Value(jsonKey = "32")
    public String size1;

    @Value(jsonKey = "64")
    public String size2;
}
