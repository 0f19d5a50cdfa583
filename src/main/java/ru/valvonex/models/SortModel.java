/*
 * Describes one sort option by key and title, along with rating part, rating model and full title
 * strings.
 */
package ru.valvonex.models;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

public class SortModel extends BaseValue {

    @Value
    public String key;

    @Value
    public String title;

    @Value
    public String ratingPart;

    @Value
    public String ratingModel;

    @Value
    public String titleFull;
}
