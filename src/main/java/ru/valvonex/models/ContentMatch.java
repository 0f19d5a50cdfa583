/*
 * Three int fields bound by @Value under their default keys.
 */
package ru.valvonex.models;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

public final class ContentMatch extends BaseValue {
    @Value
    public int id; //content id

    @Value
    public int match;

    @Value
    public int kind;
}
