/*
 * One rating criterion, made up of an id, a weight, a value and a name, each bound by @Value.
 */
package ru.valvonex.models;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

public class ContentRatingCriterionData extends BaseValue {
    @Value(jsonKey = "id")
    public int id;
    @Value
    public int weight;
    @Value(jsonKey = "value")
    public int value;
    @Value(jsonKey = "name")
    public String name;
}
