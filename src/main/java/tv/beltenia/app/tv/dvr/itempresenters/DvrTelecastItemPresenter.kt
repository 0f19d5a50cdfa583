package tv.beltenia.app.tv.dvr.itempresenters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import coil3.dispose
import coil3.load
import tv.beltenia.app.base.extensions.invisible
import tv.beltenia.app.base.extensions.setVisible
import tv.beltenia.app.base.extensions.showIfTextNotNullOrEmpty
import tv.beltenia.app.base.extensions.visible
import tv.beltenia.app.dvr.models.DvrTelecast
import tv.beltenia.app.tv.base.itempresenters.SimplePresenter

/**
 * Binds a recorded telecast card; a long press hands the card and telecast to [onLongClick].
 */
class DvrTelecastItemPresenter(
    private val context: Context,
    private val onLongClick: ((View, DvrTelecast) -> Unit)? = null
) : SimplePresenter() {

    override fun onCreateViewHolder(parent: ViewGroup) = Presenter.ViewHolder(DvrTelecastItemView(context))

    override fun onBindViewHolder(viewHolder: Presenter.ViewHolder, item: Any) {
        val view = viewHolder.view as DvrTelecastItemView
        val telecast = item as DvrTelecast

        view.imageView.load(telecast.previewUrl)
        view.restrictionTextView.showIfTextNotNullOrEmpty(telecast.restriction)
        view.ratingView.setRating(telecast.rating?.getAverageRating())
        view.nameTextView.text = telecast.name

        // A telecast still on air shows the live mark instead of the time left to watch it.
        val isLive = telecast.isLive()
        view.liveLayout.setVisible(isLive)
        view.expiryTimeTextView.setVisible(!isLive)
        if (!isLive) {
            view.expiryTimeTextView.text = telecast.getFormattedExpireTime(context)
        }

        // Invisible rather than gone keeps the card the same size whether or not it is purchased.
        if (telecast.isPurchased()) view.purchaseTextView.invisible() else view.purchaseTextView.visible()

        if (onLongClick != null) {
            view.setOnLongClickListener(
                DvrTelecastLongClickListener({ rootView, longClicked -> longClicked?.let { onLongClick(rootView, it) } }, telecast)
            )
        }
    }

    override fun onUnbindViewHolder(viewHolder: Presenter.ViewHolder) {
        val view = viewHolder.view as DvrTelecastItemView
        view.imageView.dispose()
        view.setOnLongClickListener(null)
    }
}
