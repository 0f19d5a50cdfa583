/*
 * Click listener for two row kinds: classId 0 treats the model as a channel row and passes its
 * channel, and any other value passes a subscription model's subscription.
 */
package tv.beltenia.app.channels.adapters

import android.view.View
import tv.beltenia.app.base.items.PresentationModel
import tv.beltenia.app.payment.adapters.SubscriptionsAdapter

internal class ChannelsAdapterChannelVHLambda0(
    private val function: ((Any?) -> Unit)?,
    private val model: PresentationModel,
    private val classId: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // A classId that doesn't match the model's real type throws ClassCastException; a null
        // callback makes the click do nothing.
        when (classId) {
            0 -> {
                val pm =  model as ChannelsAdapter.ChannelPM
                function?.invoke(pm.channel)
            }
            else -> {
                val pm =  model as SubscriptionsAdapter.MarketSubscriptionPM
                function?.invoke(pm.subscription)
            }
        }
    }
}
