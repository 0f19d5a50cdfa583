/*
 * Binds RecommendationItem data onto RecommendationItemView cells in a Leanback row.
 * onCreateViewHolder builds each view from the presenter's own context. onBindViewHolder fills in
 * the thumbnail, age restriction, rating, name, broadcast time and purchase marker.
 * onUnbindViewHolder cancels the thumbnail load so that a recycled view starts clean.
 */
package tv.beltenia.app.tv.channels.itempresenters

import android.content.Context
import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import coil3.load
import coil3.util.CoilUtils
import tv.beltenia.app.base.extensions.invisible
import tv.beltenia.app.base.extensions.showIfTextNotNullOrEmpty
import tv.beltenia.app.base.extensions.visible
import tv.beltenia.app.base.utils.DateTime
import tv.beltenia.app.tv.base.itempresenters.SimplePresenter
import tv.beltenia.app.tv.base.utils.updateLayoutBackground

class RecommendationsItemPresenter(val context: Context) : SimplePresenter() {

    override fun onCreateViewHolder(parent: ViewGroup) = ViewHolder(RecommendationItemView(context))

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any) = with(viewHolder.view as RecommendationItemView) {
        with(item as RecommendationItem) {
            val purchaseTextView = purchaseTextView
            bottomLayout.updateLayoutBackground(isFocused)
            thumbnailImageView.load(data.icon)

            restrictionTextView.showIfTextNotNullOrEmpty((data.ageLimitations))

            val rating = data.rating
            // Prefers the kp rating and falls back to the imdb one, so kp 7.9 with imdb 8.2 shows
            // 7.9; with neither rating, setRating receives null.
            val score: Float? = rating?.kp?.rating ?: data.rating?.imdb?.rating
            ratingView.setRating(score)

            nameTextView.text = data.name

            timeTransferTextView.text = DateTime.format("%1\$td %1\$tB %1\$tR\u2014%2\$tR", data.startTimestamp, data.endTimestamp)


            // Purchased items hide the marker with invisible, which keeps its space so the layout
            // does not shift.
            if (data.purchased) {
                purchaseTextView.invisible()
            } else {
                purchaseTextView.visible()
            }
        }
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder) {
        val thumbnailImageView = (viewHolder.view as RecommendationItemView).thumbnailImageView
        CoilUtils.dispose(thumbnailImageView)
    }


}
