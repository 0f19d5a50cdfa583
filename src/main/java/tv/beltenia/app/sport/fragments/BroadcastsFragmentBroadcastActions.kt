/*
 * Builds the popup actions for one broadcast and stores the popup on the fragment taken from the
 * receiver. Future broadcasts get an optional remove action, then one add action for each reminder
 * type that still fits the start time. Other broadcasts get a watch action instead, and every
 * broadcast ends with a details action.
 */
package tv.beltenia.app.sport.fragments

import android.view.View
import kotlin.jvm.internal.FunctionReferenceImpl
import tv.beltenia.app.R
import tv.beltenia.app.base.views.ActionsPopup
import tv.beltenia.app.reminders.ReminderTypes
import tv.beltenia.app.reminders.longName
import tv.beltenia.app.sport.models.Broadcast
import tv.beltenia.app.sport.utils.isFuture

// Builds the actions popup for a broadcast item
class BroadcastsFragmentBroadcastActions(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags),
    Function3<View, Broadcast, Boolean, Any?> {
    override fun invoke(view: View, broadcast: Broadcast, isNotificationScheduled: Boolean): Any? {
        // The receiver must be a BroadcastsFragment; any other receiver throws ClassCastException
        // here.
        val fragment = receiver as BroadcastsFragment
        val actions = ArrayList<ActionsPopup.Action>()
        // The cached type decides which reminder entry shows the check icon; null means no entry
        // is marked.
        val typeFromCache = fragment.remindersRepository.getTypeFromCache(broadcast.id)
        if (broadcast.isFuture()) {
            // Removal is offered when a reminder type is cached, and also whenever a notification
            // is scheduled for the broadcast.
            if (isNotificationScheduled || typeFromCache != null) {
                actions.add(
                    ActionsPopup.Action(
                        R.string.remind_remove,
                        R.drawable.ic_delete_red,
                        onClick = BroadcastsRemoveReminderAction(fragment, broadcast),
                    )
                )
            }
            // Entries follow ReminderTypes declaration order, and a type whose canBeScheduled
            // returns false for the start time is left out entirely.
            actions.addAll(
                ReminderTypes.entries
                    .filter { it.canBeScheduled(broadcast.startTime) }
                    .map { type ->
                        ActionsPopup.Action(
                            type.longName(),
                            if (typeFromCache == type) R.drawable.ic_remind_check else R.drawable.ic_remind_empty,
                            onClick = BroadcastsAddReminderAction(fragment, broadcast, type),
                        )
                    }
            )
        }
        if (!broadcast.isFuture()) {
            actions.add(
                ActionsPopup.Action(R.string.watch, null, BroadcastsWatchAction(fragment, broadcast))
            )
        }
        actions.add(
            ActionsPopup.Action(R.string.details) { fragment.openBroadcastDetails(broadcast.id) }
        )
        // The popup is kept on the fragment rather than returned; the function itself returns
        // Unit.
        fragment.actionsPopup = ActionsPopup(view, actions)
        return Unit
    }
}
