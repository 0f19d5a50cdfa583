/*
 * Shared receipt fields: currency and price as strings, title, object and ownership types, a
 * ReceiptStatus and purchase time as a string. FnsReceipt and FnsStatus extend it, so a field
 * added here appears in both.
 */
package ru.valvonex.models.receipts;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.models.billing.ObjectType;
import ru.valvonex.models.billing.OwnershipType;
import ru.valvonex.processor.Value;

public class BaseReceipt extends BaseValue{
    @Value
    public String currency;
    @Value
    public String price;
    @Value
    public String title;
    @Value
    public ObjectType object_type;
    @Value
    public OwnershipType ownership_type;
    @Value
    public ReceiptStatus status;
    @Value
    public String purchase_time;
}
