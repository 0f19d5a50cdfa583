/*
 * Binds DvrTelecast items into TvSportTelecastItemView cards for a Leanback row.
 * onCreateViewHolder builds a new card per holder. onBindViewHolder fills the image, restriction,
 * rating and name, then switches between a blinking live indicator and an expiry time.
 * onUnbindViewHolder stops the blink and cancels the image request, so a recycled card keeps no
 * running animation or late image load.
 */
package tv.beltenia.app.tv.sport.adapters

import android.content.Context
import android.view.ViewGroup
import androidx.core.view.isInvisible
import androidx.leanback.widget.Presenter
import coil3.load
import coil3.request.error
import coil3.util.CoilUtils
import tv.beltenia.app.R
import tv.beltenia.app.base.extensions.gone
import tv.beltenia.app.base.extensions.showIfTextNotNullOrEmpty
import tv.beltenia.app.base.extensions.visible
import tv.beltenia.app.dvr.models.DvrTelecast
import tv.beltenia.app.sport.utils.startSportLiveBlink
import tv.beltenia.app.sport.utils.stopSportLiveBlink
import tv.beltenia.app.tv.base.itempresenters.SimplePresenter
import tv.beltenia.app.tv.sport.itempresenters.updateSportOutlineView

class TvSportTelecastItemPresenter(
    val context: Context
) : SimplePresenter() {

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(TvSportTelecastItemView(context))
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any) {
        val itemView = viewHolder.view as TvSportTelecastItemView
        val telecast = item as DvrTelecast
        with(itemView) {
            // Focus state is applied at bind time because a recycled card may already be focused,
            // and the focus listener only fires when focus changes.
            outlineView.updateSportOutlineView(isFocused)
            nameTextView.isSelected = isFocused

            imageView.load(telecast.previewUrl) {
                error(R.drawable.ic_image_placeholder)
            }
            restrictionTextView.showIfTextNotNullOrEmpty(telecast.restriction)
            ratingView.setRating(telecast.rating?.getAverageRating())
            nameTextView.text = telecast.name

            // Each branch sets the visibility of both the live layout and the expiry text, so a
            // recycled card never keeps the previous telecast's mode. The blink is started only
            // for live items and stopped otherwise.
            if (telecast.isLive()) {
                expiryTimeTextView.gone()
                liveLayout.visible()
                liveDotView.startSportLiveBlink()
            } else {
                liveDotView.stopSportLiveBlink()
                liveLayout.gone()
                expiryTimeTextView.visible()
                expiryTimeTextView.text = telecast.getFormattedExpireTime(context)
            }

            // The badge uses INVISIBLE rather than GONE, so it still takes up space when hidden.
            purchaseBadgeTextView.isInvisible = telecast.isPurchased()
        }
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder) {
        val itemView = viewHolder.view as TvSportTelecastItemView
        with(itemView) {
            liveDotView.stopSportLiveBlink()
            CoilUtils.dispose(imageView)
        }
    }
}
