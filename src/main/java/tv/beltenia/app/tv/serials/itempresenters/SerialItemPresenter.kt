package tv.beltenia.app.tv.serials.itempresenters

import android.content.Context
import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import coil3.load
import coil3.util.CoilUtils
import tv.beltenia.app.base.extensions.gone
import tv.beltenia.app.base.extensions.setVisible
import tv.beltenia.app.base.extensions.showIfTextNotNullOrEmpty
import tv.beltenia.app.base.extensions.visible
import tv.beltenia.app.serials.models.getAverageRating
import tv.beltenia.app.tv.base.itempresenters.SimplePresenter

/**
 * Card for a SerialItem. isAdult picks the transparent (player) card; maxLines limits the name.
 */
class SerialItemPresenter(
    private val context: Context,
    private val isAdult: Boolean = false,
    private val maxLines: Int = 2
) : SimplePresenter() {

    override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder =
        Presenter.ViewHolder(SerialItemView(context, isAdult))

    override fun onBindViewHolder(viewHolder: Presenter.ViewHolder, item: Any) {
        val view = viewHolder.view as SerialItemView
        val serial = item as SerialItem

        view.thumbnailImageView.load(serial.thumbnail) {}
        view.nameTextView.maxLines = maxLines
        view.nameTextView.text = serial.name
        view.restrictionTextView.showIfTextNotNullOrEmpty(serial.restriction)
        view.ratingView.setRating(serial.rating.getAverageRating())
        // The sticker is shown only for unpurchased items that have free episodes; the purchase
        // label only for unpurchased items without them.
        view.freeEpisodeSticker.setVisible(serial.hasFreeEpisodes && !serial.isPurchased)
        if (serial.isPurchased || serial.hasFreeEpisodes || serial.purchaseType?.title.isNullOrEmpty()) {
            view.purchaseTextView.gone()
        } else {
            view.purchaseTextView.visible()
            view.purchaseTextView.text = serial.purchaseType?.title
        }
        view.setOnLongClickListener(SerialItemLongClickListener(serial))
        view.updateCardBackground(view.hasFocus(), true)
    }

    override fun onUnbindViewHolder(viewHolder: Presenter.ViewHolder) {
        val view = viewHolder.view as SerialItemView
        CoilUtils.dispose(view.thumbnailImageView)
        view.setOnLongClickListener(null)
    }
}
