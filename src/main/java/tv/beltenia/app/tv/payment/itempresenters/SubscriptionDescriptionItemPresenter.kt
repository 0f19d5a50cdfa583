/*
 * Fills description cards from SubscriptionDescription items. Binding sets the texts, shows the
 * more label for clickable items and loads a platform icon through Coil's shared loader. Unbinding
 * cancels that load. Any other item type fails the casts with a ClassCastException.
 */
package tv.beltenia.app.tv.payment.itempresenters

import android.content.Context
import android.view.ViewGroup
import androidx.core.view.isVisible
import coil3.ImageLoader
import coil3.SingletonImageLoader
import coil3.request.ImageRequest
import coil3.request.target
import coil3.util.CoilUtils
import com.google.android.material.color.MaterialColors
import tv.beltenia.app.R
import tv.beltenia.app.base.extensions.setVisible
import tv.beltenia.app.tv.base.itempresenters.SimplePresenter
import tv.beltenia.app.tv.payment.models.SubscriptionDescription

class SubscriptionDescriptionItemPresenter(
    private val context: Context
) : SimplePresenter() {

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any) {
        val view = viewHolder.view as SubscriptionDescriptionItemView
        val subscription = item as SubscriptionDescription

        view.titleTextView.text = subscription.title

        val iconImageView = view.iconImageView
        val platformAvailability = subscription.platformAvailability
        // The icon is shown whenever the availability list exists, and its image comes from the
        // first entry only.
        iconImageView.setVisible(platformAvailability != null)
        val imageLoader: ImageLoader = SingletonImageLoader.get(iconImageView.context)
        // The request is enqueued rather than executed, so binding returns at once and the image
        // arrives asynchronously, possibly after the view is reused.
        val request = ImageRequest.Builder(iconImageView.context)
            .data(platformAvailability?.firstOrNull()?.icon)
            .target(iconImageView)
            .listener(onSuccess = { _, _ ->
                // Tint the loaded icon with the primary text color
                val color = MaterialColors.getColor(iconImageView, R.attr.tv_primary_text_color)
                iconImageView.drawable.setTint(color)
            })
            .build()
        imageLoader.enqueue(request)

        view.descriptionTextView.text = subscription.description
        // isVisible uses GONE when false, so the label takes no space.
        view.moreTextView.isVisible = subscription.isClickable
    }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(SubscriptionDescriptionItemView(context))
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder) {
        val view = viewHolder.view as SubscriptionDescriptionItemView
        // Cancels any pending request so a recycled card does not later receive the previous
        // item's icon.
        CoilUtils.dispose(view.iconImageView)
    }
}
