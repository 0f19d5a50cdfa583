package ru.valvonex.models.content;

import ru.valvonex.processor.Value;
import ru.valvonex.models.Property;
import ru.valvonex.models.billing.ProductOptions;
import ru.valvonex.models.billing.subscription.SubscriptionName;
import ru.valvonex.models.promo.PromoImage;

/**
 * Read from the server by its object map; the fields are the keys of its JSON.
 */
public class PurchasedCollection extends UserlistContent {

    @Value(jsonKey = "poster")
    public Image[] poster;}
