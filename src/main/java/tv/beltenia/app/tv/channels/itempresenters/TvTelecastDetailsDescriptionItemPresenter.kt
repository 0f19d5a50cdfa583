/*
 * Fills a TvTelecastDetailsView from a TvTelecastDetailsCard to show one telecast's title,
 * properties, broadcast time (relative or full), description, adult notice and ratings. The
 * constructor brings in feature and preference state: FeaturesManager supplies the adult warning
 * text, and PreferencesContract picks light or dark rating icons. After binding, a posted task
 * measures the description once the view has a width. When the text runs past four lines, the task
 * clamps it and wires the details button to the supplied callback.
 */
package tv.beltenia.app.tv.channels.itempresenters

import android.graphics.Color
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.leanback.widget.Presenter
import java.util.Calendar
import java.util.GregorianCalendar
import tv.beltenia.app.R
import tv.beltenia.app.base.PreferencesContract
import tv.beltenia.app.base.extensions.gone
import tv.beltenia.app.base.extensions.findLinesCount
import tv.beltenia.app.base.extensions.invisible
import tv.beltenia.app.base.extensions.isSameDate
import tv.beltenia.app.base.extensions.setVisible
import tv.beltenia.app.base.extensions.visible
import tv.beltenia.app.base.utils.DateTime
import tv.beltenia.app.base.utils.TimeSynchronizer
import tv.beltenia.app.channels.models.TelecastDetails
import tv.beltenia.app.features.FeaturesManager
import tv.beltenia.app.tv.channels.models.TvTelecastDetailsCard

class TvTelecastDetailsDescriptionItemPresenter(
    val featuresManager: FeaturesManager,
    val preferences: PreferencesContract,
    val onDetailsButtonClickListener: (TelecastDetails) -> Unit
) : Presenter() {

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder = ViewHolder(TvTelecastDetailsView(parent.context))

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any) = with(viewHolder.view as TvTelecastDetailsView) {
        with(item as TvTelecastDetailsCard) {
            val adultWarning: String? = featuresManager.adultWarning
            val adultDetailsTextView = adultDetailsTextView
            val descriptionTextView = descriptionTextView
            val imdbRatingScoreTextView = imdbRatingScoreTextView
            val imdbRatingImageView = imdbRatingImageView
            val kpRatingScoreTextView = kpRatingScoreTextView
            val kpRatingImageView = kpRatingImageView
            val preferences = preferences
            val onDetailsButtonClickListener = onDetailsButtonClickListener

            val tvTelecastDetails = tvTelecastDetails
            titleTextView.text = tvTelecastDetails.name
            val hasAdultRestriction = tvTelecastDetails.isAdult
            val context = context

            // время показа у телекастов
            timeTextView.text = run {
                // Timestamps are in seconds; they become milliseconds for the calendar below.
                val startTs = tvTelecastDetails.startTimestamp
                val endTs = tvTelecastDetails.endTimestamp
                val timeRangeString = DateTime.format("%1\$tR\u2014%2\$tR", startTs, endTs)
                val startDate = GregorianCalendar().apply { timeInMillis = startTs * 1000L }
                // Today is the device clock in whole seconds minus TimeSynchronizer.diff. For
                // example, 1700000000123 ms gives 1700000000 s, and a diff of 30 gives 1699999970
                // s before scaling back to ms.
                val now: Calendar = GregorianCalendar().apply {
                    timeInMillis = ((System.currentTimeMillis() / 1000).toInt() - TimeSynchronizer.diff) * 1000L
                }
                // Cloning keeps now unchanged while yesterday and tomorrow each move by a day;
                // Calendar.add carries across month and year ends.
                val yesterday: Calendar = (now.clone() as Calendar).apply { this.add(Calendar.DAY_OF_YEAR, -1) }
                val tomorrow: Calendar = (now.clone() as Calendar).apply { this.add(Calendar.DAY_OF_YEAR, 1) }

                // The checks run in the order yesterday, today, tomorrow; any other start date
                // falls through to the full day-and-month format.
                return@run when {
                    startDate.isSameDate(yesterday) -> {
                        // вчера
                        context.getString(R.string.yesterday_at, timeRangeString)
                    }
                    startDate.isSameDate(now) -> {
                        // сегодня
                        context.getString(R.string.today_at, timeRangeString)
                    }
                    startDate.isSameDate(tomorrow) -> {
                        // завтра
                        context.getString(R.string.tomorrow_at, timeRangeString)
                    }
                    else -> {
                        // Формат 14 марта 16:00—16:15
                        val dateFormatString = "%1\$td %1\$tB %1\$tR\u2014%2\$tR"
                        DateTime.format(
                            dateFormatString,
                            startTs,
                            endTs
                        )
                    }
                }
            }

            // The expiry block is not used for telecasts, so it is hidden on every bind.
            expireLayout.gone()

            descriptionTextView.text = tvTelecastDetails.description
            adultTitleTextView.setVisible(hasAdultRestriction)
            adultDetailsTextView.setVisible(hasAdultRestriction)
            adultDetailsTextView.text = adultWarning

            val kpRating = tvTelecastDetails.rating?.kp?.rating
            val imdbRating = tvTelecastDetails.rating?.imdb?.rating

            // The block shows if either rating exists, and each icon and score pair follows only
            // its own rating.
            ratingsLayout.isVisible = kpRating != null || imdbRating != null
            kpRatingImageView.isVisible = kpRating != null
            kpRatingScoreTextView.isVisible = kpRating != null
            imdbRatingImageView.isVisible = imdbRating != null
            imdbRatingScoreTextView.isVisible = imdbRating != null
            // The dark branch only swaps the icons and leaves the score text colour as it is.
            if (preferences.tvIsLightTheme) {
                kpRatingImageView.setImageResource(R.drawable.ic_rating_kp)
                imdbRatingImageView.setImageResource(R.drawable.ic_rating_imdb)
                kpRatingScoreTextView.setTextColor(Color.BLACK)
                imdbRatingScoreTextView.setTextColor(Color.BLACK)
            } else {
                kpRatingImageView.setImageResource(R.drawable.ic_rating_kp_dark)
                imdbRatingImageView.setImageResource(R.drawable.ic_rating_imdb_dark)
            }
            // Formats to one decimal in the default locale, so 8.14 becomes 8.1; a missing rating
            // prints 0.0, but its views are already hidden.
            kpRatingScoreTextView.text = String.format("%.1f", kpRating ?: 0f)
            imdbRatingScoreTextView.text = String.format("%.1f", imdbRating ?: 0f)

            subtitleTextView.text = tvTelecastDetails.propertiesString

            // Posting waits until layout, so measuredWidth, the details view's width, is known
            // when counting the description's lines.
            descriptionTextView.post {
                val detailsButton = detailsButton
                val linesCount = descriptionTextView.findLinesCount(
                    tvTelecastDetails.description,
                    measuredWidth
                )
                // Over four lines, the text is cut to four and the button passes the telecast to
                // the callback; otherwise the button stays invisible and keeps its space.
                if (linesCount > 4) {
                    descriptionTextView.setMaxLines(4)
                    detailsButton.visible()
                    detailsButton.setOnClickListener { onDetailsButtonClickListener(tvTelecastDetails) }
                } else {
                    detailsButton.invisible()
                }
            }
            // Without this, the with blocks would return post's Boolean; Unit makes the expression
            // body match onBindViewHolder's Unit return type.
            Unit
        }
        Unit
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder) {
    }
}
