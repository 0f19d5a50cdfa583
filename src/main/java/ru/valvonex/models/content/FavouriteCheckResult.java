/*
 * Result of a favourite lookup: the favourite type, plus the type and numeric id of the object it
 * refers to.
 */
package ru.valvonex.models.content;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

public final class FavouriteCheckResult extends BaseValue {
    @Value(jsonKey = "favourite_type")
    public String favourite_type;

    @Value(jsonKey = "object_type")
    public String object_type;

    @Value(jsonKey = "object_id")
    public int object_id;
}
