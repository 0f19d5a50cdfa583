/*
 * Presents serial poster cards for SubscriptionSerialItem values. On bind it loads the poster
 * through Coil and fills in the name, average rating and age restriction. On unbind it cancels the
 * poster request so reused cards keep no stale image.
 */
package tv.beltenia.app.tv.payment.itempresenters

import android.content.Context
import android.view.ViewGroup
import coil3.load
import coil3.util.CoilUtils
import tv.beltenia.app.base.extensions.showIfTextNotNullOrEmpty
import tv.beltenia.app.serials.models.getAverageRating
import tv.beltenia.app.tv.base.itempresenters.SimplePresenter

class SubscriptionSerialItemPresenter(
    private val context: Context
) : SimplePresenter() {

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any) {
        val view = viewHolder.view as SubscriptionSerialItemView
        val serialItem = item as SubscriptionSerialItem

        // load enqueues an asynchronous request, so the poster may arrive after binding returns.
        view.imageView.load(serialItem.item.image)
        view.nameTextView.text = serialItem.item.name
        view.ratingView.rating = serialItem.item.rating.getAverageRating()
        view.restrictionTextView.showIfTextNotNullOrEmpty(serialItem.item.restriction)
    }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(SubscriptionSerialItemView(context))
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder) {
        val view = viewHolder.view as SubscriptionSerialItemView
        CoilUtils.dispose(view.imageView)
    }
}
