package tv.beltenia.app.tv.payment.itempresenters

import android.content.Context
import android.view.ViewGroup
import coil3.load
import coil3.util.CoilUtils
import tv.beltenia.app.tv.base.itempresenters.SimplePresenter

class SubscriptionChannelItemPresenter(
    private val context: Context
) : SimplePresenter() {

    /**
     * Expects a SubscriptionChannelItemView holder and a SubscriptionChannelItem item; any other
     * type throws on the cast.
     */
    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any) {
        val view = viewHolder.view as SubscriptionChannelItemView
        val channelItem = item as SubscriptionChannelItem

        view.imageView.load(channelItem.item.image)
        view.imageView.contentDescription = channelItem.item.name
    }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(SubscriptionChannelItemView(context))
    }

    /**
     * Cancels the logo load so a recycled card doesn't show the previous channel's image.
     */
    override fun onUnbindViewHolder(viewHolder: ViewHolder) {
        val view = viewHolder.view as SubscriptionChannelItemView
        CoilUtils.dispose(view.imageView)
    }
}
