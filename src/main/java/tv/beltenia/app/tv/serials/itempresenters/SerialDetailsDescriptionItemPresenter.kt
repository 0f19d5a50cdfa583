package tv.beltenia.app.tv.serials.itempresenters

import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import tv.beltenia.app.R
import tv.beltenia.app.base.extensions.findLinesCount
import tv.beltenia.app.base.extensions.gone
import tv.beltenia.app.base.extensions.invisible
import tv.beltenia.app.base.extensions.setVisible
import tv.beltenia.app.base.extensions.showIfTextNotNullOrEmpty
import tv.beltenia.app.base.extensions.visible
import tv.beltenia.app.base.utils.DateTime
import tv.beltenia.app.features.FeaturesManager
import tv.beltenia.app.serials.models.getAverageRating
import tv.beltenia.app.tv.serials.models.SerialDetailsCard

/**
 * Fills the description panel of a serial; the details button, shown only when the description is
 * truncated, hands the details to onDescriptionClickListener.
 */
class SerialDetailsDescriptionItemPresenter(
    val featuresManager: FeaturesManager,
    val onDescriptionClickListener: (tv.beltenia.app.serials.models.SerialDetails) -> Unit
) : Presenter() {

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder = ViewHolder(SerialDetailsView(parent.context))

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any) {
        val view = viewHolder.view as SerialDetailsView
        val card = item as SerialDetailsCard
        val details = card.serialDetails

        view.libraryNameTextView.showIfTextNotNullOrEmpty(details.library?.name)
        view.titleTextView.text = details.name
        view.subtitleTextView.showIfTextNotNullOrEmpty(details.propertiesString)

        val rating = details.rating.getAverageRating()
        view.ratingsLayout.setVisible(rating > 0f)
        view.ratingBar.rating = rating / 2f

        // The expiry line is shown only for a purchase that has time left.
        val expire = if (card.status?.isPurchased == true) {
            DateTime.secondsToDaysHours(view.context, card.status.expire)
        } else {
            null
        }
        if (expire != null) {
            view.expireLayout.visible()
            view.expireTextView.text = view.context.getString(R.string.tvod_available_x, expire)
        } else {
            view.expireLayout.gone()
        }

        view.descriptionTextView.text = details.description
        view.adultTitleTextView.setVisible(details.isAdult)
        view.adultDetailsTextView.setVisible(details.isAdult)
        view.adultDetailsTextView.text = featuresManager.adultWarning

        // Measured after layout, when the width is known.
        view.descriptionTextView.post {
            val linesCount = view.descriptionTextView.findLinesCount(details.description, view.descriptionTextView.measuredWidth)
            if (linesCount > 4) {
                view.descriptionTextView.maxLines = 4
                view.detailsButton.visible()
                view.detailsButton.setOnClickListener(SerialDetailsClickListener(onDescriptionClickListener, details))
            } else {
                view.detailsButton.invisible()
            }
        }
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder) {
        (viewHolder.view as SerialDetailsView).detailsButton.setOnClickListener(null)
    }
}
