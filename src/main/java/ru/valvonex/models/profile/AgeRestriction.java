/*
 * Age restriction option pairing an integer id with a title.
 */
package ru.valvonex.models.profile;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

public final class AgeRestriction extends BaseValue {
    @Value(jsonKey = "title")
    public String title;
    @Value(jsonKey = "id")
    public int id;
}
