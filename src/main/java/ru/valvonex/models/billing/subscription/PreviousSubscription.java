/*
 * Holds the object id and title of a previous subscription, with no behavior beyond BaseValue.
 */
package ru.valvonex.models.billing.subscription;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

public class PreviousSubscription extends BaseValue {

    @Value(jsonKey = "object_id")
    public int object_id;

    @Value(jsonKey = "title")
    public String title;

}
