/*
 * Data holder for a TV category mapped from JSON: id, title, a hru string and a priority.
 */
package ru.valvonex.models.tv;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

public class TvCategory extends BaseValue {

    @Value(jsonKey = "id")
    public int id;

    @Value(jsonKey = "title")
    public String title;

    @Value(jsonKey = "hru")
    public String hru;

    @Value(jsonKey = "priority")
    public int priority;

}
