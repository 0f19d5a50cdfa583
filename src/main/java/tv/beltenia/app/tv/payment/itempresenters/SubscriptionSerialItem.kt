package tv.beltenia.app.tv.payment.itempresenters

import tv.beltenia.app.payment.models.SubscriptionDetails

/**
 * A serial of a subscription collection, as a card of the details screen.
 */
class SubscriptionSerialItem(val item: SubscriptionDetails.CollectionItem)
