/*
 * A Leanback Action with fixed id 0 and a label, carrying its SubscriptionDetails.
 */
package tv.beltenia.app.tv.payment.models

import androidx.leanback.widget.Action
import tv.beltenia.app.payment.models.SubscriptionDetails

class ActionBuy(label: String, val subscriptionDetails: SubscriptionDetails) : Action(0, label)
