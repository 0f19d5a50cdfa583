/*
 * Holds a UI element's type, title and id, each mapped by @Value.
 */
package ru.valvonex.models;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

public final class RocketParent extends BaseValue {
    @Value
    public String uiType;
    @Value
    public String uiTitle;
    @Value
    public String uiId;
}
