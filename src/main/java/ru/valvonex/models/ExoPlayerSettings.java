/*
 * Holds one boolean, enabled, with jsonKey enabled and false by default.
 */
package ru.valvonex.models;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

public final class ExoPlayerSettings extends BaseValue {
    @Value(jsonKey = "enabled")
    public boolean enabled = false;
}
