package tv.beltenia.app.tv.payment.itempresenters

import tv.beltenia.app.payment.models.SubscriptionDetails

/**
 * A channel of a subscription collection, as a card of the details screen.
 */
class SubscriptionChannelItem(val item: SubscriptionDetails.CollectionItem)
