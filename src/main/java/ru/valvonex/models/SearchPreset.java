/*
 * Pairs a numeric preset id with its search query string.
 */
package ru.valvonex.models;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

public final class SearchPreset extends BaseValue {

    @Value
    public int id;

    @Value
    public String query;
}
