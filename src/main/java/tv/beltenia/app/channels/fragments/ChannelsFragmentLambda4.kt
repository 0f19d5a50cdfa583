/*
 * Builds the telecast popup from the channel's purchase state, the user's login and where the
 * telecast sits in time, then hands the popup to the fragment. Each click delegates to another
 * ChannelsFragment lambda or to the presenter, passing the same fragment, channel and telecast.
 */
package tv.beltenia.app.channels.fragments

import android.view.View
import tv.beltenia.app.R
import tv.beltenia.app.base.views.ActionsPopup
import tv.beltenia.app.channels.models.Channel
import tv.beltenia.app.channels.models.Telecast
import tv.beltenia.app.reminders.ReminderTypes
import tv.beltenia.app.reminders.longName

/**
 * Action popup for telecast actions.
 *
 * Actions:
 * - Remove reminder and remind options (if channel purchased, user is authorized and telecast not started yet)
 * - Watch (if channel purchased, user is authorized and telecast has DVR or is live)
 * - Try free (if channel not purchased or user not authorized)
 * - Details (always)
 */
class ChannelsFragmentLambda4(
    private val fragment: ChannelsFragment,
) : (View, Channel, Telecast) -> Unit {
    override fun invoke(parentView: View, channel: Channel, telecast: Telecast) {
        // Times are in seconds
        val isLive = telecast.startTime < System.currentTimeMillis() / 1000 &&
            telecast.endTime > System.currentTimeMillis() / 1000
        // A telecast that starts exactly now is neither upcoming nor live, so on a purchased
        // channel it gets Watch only if it has DVR.
        val isUpcoming = telecast.startTime > System.currentTimeMillis() / 1000
        val actions = ArrayList<ActionsPopup.Action>()
        if (channel.isPurchased && fragment.authManager.isAuthorized()) {
            if (isUpcoming) {
                // Null here means no reminder is set yet for this telecast, so no remove action
                // appears.
                val currentType = fragment.reminderTypesByTelecastId[telecast.id]
                if (currentType != null) {
                    actions.add(
                        ActionsPopup.Action(
                            R.string.remind_remove,
                            R.drawable.ic_delete_red,
                            onClick = { fragment.presenter.deleteReminder(telecast.id) },
                        )
                    )
                }
                // Only types whose canBeScheduled accepts the start time are listed. The type
                // equal to currentType gets the checked icon, so at most one entry is checked.
                actions.addAll(
                    ReminderTypes.entries
                        .filter { it.canBeScheduled(telecast.startTime) }
                        .map { type ->
                            ActionsPopup.Action(
                                type.longName(),
                                if (currentType == type) R.drawable.ic_remind_check else R.drawable.ic_remind_empty,
                                onClick = { ChannelsFragmentLambda12(fragment, channel, telecast, type)() },
                            )
                        }
                )
            } else if (telecast.hasDvr || isLive) {
                // A past telecast without DVR gets no Watch action, which leaves only Details.
                actions.add(
                    ActionsPopup.Action(
                        R.string.watch,
                        onClick = { ChannelsFragmentLambda13(fragment, channel, telecast)() },
                    )
                )
            }
        } else {
            // Unpurchased channels and logged-out users get Try free, whatever the telecast
            // timing.
            actions.add(
                ActionsPopup.Action(
                    R.string.try_free,
                    onClick = { ChannelsFragmentLambda10(fragment, channel, telecast)() },
                )
            )
        }
        // Details is added in every case and always comes last.
        actions.add(
            ActionsPopup.Action(
                R.string.details,
                onClick = { ChannelsFragmentLambda14(fragment, channel, telecast)() },
            )
        )
        fragment.actionPopup = ActionsPopup(parentView, actions)
    }
}
