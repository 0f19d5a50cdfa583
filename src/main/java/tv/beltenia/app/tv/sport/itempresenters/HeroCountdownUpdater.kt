/*
 * Updates one hero row each time it is invoked as a no-argument function. Before the broadcast's
 * start time it only refreshes the holder's countdown. Once the start time is reached it stops the
 * countdown, switches to the live layout, and sets the progress bar and the start–end period. If
 * the item has no action yet, it also adds a Watch button whose click passes a copied item to
 * onSelect. All times are epoch seconds shifted by TimeSynchronizer.diff.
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

class HeroCountdownUpdater(
    private val details: BroadcastDetails,
    private val holder: TvSportBroadcastHeroRowPresenter.HeroViewHolder,
    private val item: TvSportBroadcastHeroItem,
    private val onSelect: (TvSportBroadcastHeroItem) -> Unit,
) : () -> Unit {
    override fun invoke() {
        // Now in epoch seconds, offset by the synchronizer's difference, so it can be compared
        // with details.startTime.
        val currentTime = (System.currentTimeMillis() / 1_000L).toInt() - TimeSynchronizer.diff
        // The comparison is strict: when startTime equals now, the broadcast is already treated as
        // started and the live branch runs.
        if (details.startTime > currentTime) {
            holder.updateCountdown(
                startTime = details.startTime,
                currentTime = currentTime,
            )
            return
        }

        // The countdown is stopped before its layout is hidden, so it does not keep ticking once
        // the live state is shown.
        holder.countdown.stop()
        holder.countdownLayout.gone()
        holder.startTimeTextView.gone()
        holder.liveStatusLayout.visible()
        holder.liveProgressBar.progress =
            calculateSportBroadcastProgress(
                startTime = details.startTime,
                endTime = details.endTime,
                now = (System.currentTimeMillis() / 1_000L).toInt() - TimeSynchronizer.diff,
            )
        holder.livePeriodTextView.text = DateTime.format(
            "%1\$tR\u2013%2\$tR",
            details.startTime,
            details.endTime,
        )
        // The item itself is never changed; only the click handler gets a copy with the Watch
        // action. So as long as item.action is null, each later invoke repeats this setup.
        if (item.action == null) {
            val liveItem =
                item.copy(
                    action = TvSportDetailsButtonItem(
                        action = TvSportDetailsAction.Watch,
                        titleRes = R.string.watch,
                    ),
                )
            holder.actionTitleTextView.setText(R.string.watch)
            holder.actionButton.visible()
            holder.actionButton.isFocusable = true
            holder.view.isFocusable = false
            holder.view.setOnClickListener { onSelect(liveItem) }
        }
    }
}
