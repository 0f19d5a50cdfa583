/*
 * Each call compares the corrected current time with the broadcast's start time and updates the
 * hero view holder to match. Before the start it only refreshes the countdown. From the start
 * onward it stops and hides the countdown, shows the live status, fills the progress bar and the
 * start–end time range, and may add a Watch action. All of its work is done on views owned by the
 * holder, so repeated calls keep writing over the same views.
 */
package tv.beltenia.app.tv.sport.itempresenters

import tv.beltenia.app.R
import tv.beltenia.app.base.extensions.gone
import tv.beltenia.app.base.extensions.visible
import tv.beltenia.app.base.utils.DateTime
import tv.beltenia.app.base.utils.TimeSynchronizer
import tv.beltenia.app.sport.models.BroadcastDetails
import tv.beltenia.app.sport.utils.calculateSportBroadcastProgress
import tv.beltenia.app.tv.sport.models.TvSportBroadcastHeroItem
import tv.beltenia.app.tv.sport.models.TvSportDetailsAction
import tv.beltenia.app.tv.sport.models.TvSportDetailsButtonItem

class TvSportBroadcastHeroRowPresenterHeroViewHolderLambda3(
    val details: BroadcastDetails,
    val holder: TvSportBroadcastHeroRowPresenter.HeroViewHolder,
    val item: TvSportBroadcastHeroItem,
    val listener: (TvSportBroadcastHeroItem) -> Unit,
) : () -> Unit {

    override fun invoke() {
        // The time is in whole seconds with TimeSynchronizer.diff subtracted. For example, a
        // device time of 1000 s and a diff of 10 give now = 990.
        val now = (System.currentTimeMillis() / 1_000).toInt() - TimeSynchronizer.diff
        if (details.startTime > now) {
            holder.updateCountdown(details.startTime, now)
            return
        }

        // The broadcast has started: switch from the countdown to the live state.
        holder.countdown.stop()
        holder.countdownLayout.gone()
        holder.startTimeTextView.gone()
        holder.liveStatusLayout.visible()
        // The progress uses a fresh clock reading instead of now, so it can be slightly later than
        // the value that chose this branch.
        holder.liveProgressBar.progress = calculateSportBroadcastProgress(
            details.startTime,
            details.endTime,
            (System.currentTimeMillis() / 1_000).toInt() - TimeSynchronizer.diff
        )
        holder.livePeriodTextView.text = DateTime.format(
            "%1\$tR–%2\$tR",
            details.startTime,
            details.endTime
        )
        // A Watch action is added only when the item has none. copy leaves the bound item
        // unchanged, and the card's click hands liveItem, which has the Watch action, to the
        // listener with id 0.
        if (item.action == null) {
            val liveItem = item.copy(
                action = TvSportDetailsButtonItem(TvSportDetailsAction.Watch, R.string.watch),
            )
            holder.actionTitleTextView.setText(R.string.watch)
            holder.actionButton.visible()
            holder.actionButton.isFocusable = true
            // Focus moves from the card to the action button.
            holder.view.isFocusable = false
            holder.view.setOnClickListener(
                HeroActionClickListener(listener, 0, liveItem)
            )
        }
    }
}
