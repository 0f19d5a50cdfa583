/*
 * Builds the action popup for a recommendation item on the telecast details screen. It picks
 * entries from purchase state, authorization, and where the current time falls against the
 * telecast's start and end. Each entry gets its own click handler object holding the fragment and
 * the details, so the popup itself holds no logic.
 */
package tv.beltenia.app.channels.fragments

import android.view.View
import tv.beltenia.app.R
import tv.beltenia.app.base.views.ActionsPopup
import tv.beltenia.app.channels.models.DetailsRecommendations
import tv.beltenia.app.reminders.ReminderTypes
import tv.beltenia.app.reminders.longName

class TelecastDetailsFragmentLambda6(private val fragment: TelecastDetailsFragment) :
    ((View, DetailsRecommendations) -> Unit) {

    override fun invoke(anchor: View, details: DetailsRecommendations) {
        // Timestamps are compared in seconds. With start 1000 and end 2000, now 1500 counts as
        // started and live, and now 900 counts as not started. Now exactly 1000 is neither started
        // nor not started, so without DVR only the details entry appears.
        val nowSeconds = System.currentTimeMillis() / 1000
        val broadcastHasStarted = details.startTimestamp < nowSeconds
        val broadcastLive: Boolean = broadcastHasStarted && details.endTimestamp > nowSeconds
        val broadcastHasNotStarted = details.startTimestamp > nowSeconds
        val actions = mutableListOf<ActionsPopup.Action>()

        // Users who have not purchased the item or are not signed in get only the free trial
        // entry, plus details.
        if (details.purchased && fragment.authManager.isAuthorized()) {
            if (broadcastHasNotStarted) {
                val currentReminder = fragment.recommendationReminderTypesById[details.id]
                if (currentReminder != null) {
                    actions.add(
                        // Remove reminder
                        ActionsPopup.Action(
                            titleRes = R.string.remind_remove,
                            iconRes = R.drawable.ic_delete_red,
                            onClick = TelecastDetailsFragmentLambda11(fragment, details)
                        )
                    )
                }

                // Adds one entry per reminder type that can still be scheduled for this start
                // time; the type equal to the current reminder gets the checked icon.
                actions.addAll(
                    ReminderTypes.entries
                        .filter { it.canBeScheduled(details.startTimestamp) }
                        .map { type ->
                            val selected = currentReminder == type
                            ActionsPopup.Action(
                                type.longName(),
                                if (selected) R.drawable.ic_remind_check else R.drawable.ic_remind_empty,
                                onClick = TelecastDetailsFragmentLambda12(fragment, details, type)
                            )
                        }
                )
            } else if (details.hasDvr || broadcastLive) {
                // A telecast that has started offers watching only while it is live or when it has
                // DVR; an ended telecast without DVR gets no entry here.
                actions.add(
                    ActionsPopup.Action(
                        R.string.watch,
                        onClick = TelecastDetailsFragmentLambda13(fragment, details)
                    )
                )
            }
        } else {
            actions.add(
                ActionsPopup.Action(
                    R.string.try_free,
                    onClick = TelecastDetailsFragmentLambda10(fragment, details)
                )
            )
        }

        // Details is appended last on every path.
        actions.add(
            ActionsPopup.Action(
                R.string.details,
                onClick = TelecastDetailsFragmentLambda14(fragment, details)
            )
        )

        fragment.actionPopup = ActionsPopup(anchor, actions)
    }
}
