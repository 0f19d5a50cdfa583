/*
 * Runnable that measures how many lines the description takes at the view's measured width, then
 * either truncates it and shows a details button whose click hands these details to the callback,
 * or hides the button; the count is only meaningful once the view has been measured.
 */
package tv.beltenia.app.tv.channels.itempresenters

import tv.beltenia.app.base.extensions.findLinesCount
import tv.beltenia.app.base.extensions.invisible
import tv.beltenia.app.base.extensions.visible
import tv.beltenia.app.channels.models.TelecastDetails

class TvTelecastDetailsViewLambda0(
    private val view: TvTelecastDetailsView,
    private val details: TelecastDetails,
    private val onDetailsClick: (details: TelecastDetails) -> Unit
) : Runnable {

    // Long descriptions are cut to four lines and the details button is shown instead
    override fun run() {
        val descriptionView = view.descriptionTextView
        val detailsButton = view.detailsButton
        val linesCount =
            descriptionView.findLinesCount(details.description, view.measuredWidth)
        // Exactly four lines leaves the button invisible and the text uncut; five lines sets
        // maxLines 4 and shows the button.
        if (linesCount > 4) {
            view.descriptionTextView.maxLines = 4
            detailsButton.visible()
            detailsButton.setOnClickListener { onDetailsClick(details) }
        } else {
            detailsButton.invisible()
        }
    }

}
