/*
 * Problem category with an integer id, a title and an icon string, each bound by its jsonKey.
 */
package ru.valvonex.models.problemcategories;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

public class ProblemCategory extends BaseValue{

    @Value(jsonKey = "id")
    public int id;
    @Value(jsonKey = "title")
    public String title;
    @Value(jsonKey = "icon")
    public String icon;
}
