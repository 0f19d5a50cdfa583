/*
 * Lists the kinds of subscription offer, each with a price and billing interval, plus Unknown,
 * which carries neither.
 */
package ru.rustore.sdk.pay.internal

import ru.rustore.sdk.pay.model.Price

internal sealed interface SubscriptionOffer {

    data class Promo(
        val price: Price,
        val interval: Interval,
    ) : SubscriptionOffer

    data class Start(
        val price: Price,
        val interval: Interval,
    ) : SubscriptionOffer

    data class Standard(
        val price: Price,
        val interval: Interval,
    ) : SubscriptionOffer

    object Unknown : SubscriptionOffer
}
