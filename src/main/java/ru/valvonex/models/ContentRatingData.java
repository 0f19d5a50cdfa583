/*
 * An overall rating value plus an array of criteria that starts null.
 */
package ru.valvonex.models;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

public class ContentRatingData extends BaseValue {
    @Value(jsonKey = "value")
    public int value;
    @Value(jsonKey = "criterions")
    public ContentRatingCriterionData[] criterions = null;
}
