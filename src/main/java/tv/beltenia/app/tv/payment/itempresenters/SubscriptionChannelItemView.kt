/*
 * Inflates a focusable single-image card and exposes its image view so a presenter can load
 * artwork into it after construction.
 */
package tv.beltenia.app.tv.payment.itempresenters

import android.content.Context
import android.widget.ImageView
import androidx.leanback.widget.BaseCardView
import tv.beltenia.app.R

class SubscriptionChannelItemView(context: Context) : BaseCardView(context, null, R.style.Ntv_CardStyle) {
    val imageView: ImageView

    init {
        inflate(context, R.layout.tv_item_subscription_channel, this)

        imageView = findViewById(R.id.imageView)
        isFocusable = true
    }
}
