/*
 * Bundles a payment outcome: flags for an error, a failed extra-info request and payment, the
 * purchase with its expiry flag, and the content, broadcast, collection or season info that goes
 * with it.
 */
package ru.valvonex.models.payment;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.models.billing.IviPurchase;
import ru.valvonex.models.broadcast.BroadcastInfo;
import ru.valvonex.models.content.CollectionInfo;
import ru.valvonex.models.content.IContent;
import ru.valvonex.models.content.PurchasedSeason;
import ru.valvonex.processor.Value;

public class ChatPaymentModel extends BaseValue {
    @Value public boolean isError;
    @Value public boolean isExtraInfoRequestFailed;
    @Value public boolean isPaid;
    @Value public IviPurchase purchase;
    @Value public boolean purchaseExpired;
    @Value public IContent content;
    @Value public BroadcastInfo broadcastInfo;
    @Value public CollectionInfo collectionInfo;
    @Value public PurchasedSeason season;
}
