/*
 * Describes one purchase listed in PurchaseOption.upsale_purchases: an object id and title, its
 * own id, and a status string.
 */
package ru.valvonex.models.billing;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

public class UpsalePurchase extends BaseValue {
    @Value(jsonKey = "object_id")
    public int object_id;

    @Value(jsonKey = "object_title")
    public String object_title;

    @Value(jsonKey = "id")
    public int id;

    @Value(jsonKey = "status")
    public String status;
}
