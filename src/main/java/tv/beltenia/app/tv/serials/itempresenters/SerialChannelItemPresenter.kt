package tv.beltenia.app.tv.serials.itempresenters

import android.content.Context
import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import coil3.load
import coil3.util.CoilUtils
import tv.beltenia.app.R
import tv.beltenia.app.base.extensions.gone
import tv.beltenia.app.base.extensions.setVisible
import tv.beltenia.app.channels.models.Channel
import tv.beltenia.app.tv.base.itempresenters.SimplePresenter

/**
 * A Channel shown on the serial card, for channel grids laid out like the libraries. As on the
 * channel card, satellite users see which channels they have not bought.
 */
class SerialChannelItemPresenter(
    private val context: Context,
    private val isSatelliteUser: Boolean
) : SimplePresenter() {

    override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder =
        Presenter.ViewHolder(SerialItemView(context, false))

    override fun onBindViewHolder(viewHolder: Presenter.ViewHolder, item: Any) {
        val view = viewHolder.view as SerialItemView
        val channel = item as Channel

        view.thumbnailImageView.load(channel.logoCropped ?: channel.logo)
        view.nameTextView.text = channel.name
        view.restrictionTextView.gone()
        view.ratingView.gone()
        view.freeEpisodeSticker.gone()
        view.purchaseTextView.setVisible(isSatelliteUser && !channel.isPurchased)
        view.purchaseTextView.setText(R.string.channel_not_purchased)
        view.updateCardBackground(view.hasFocus(), true)
    }

    override fun onUnbindViewHolder(viewHolder: Presenter.ViewHolder) {
        CoilUtils.dispose((viewHolder.view as SerialItemView).thumbnailImageView)
    }
}
