/*
 * Collects the popup actions for one broadcast and stores the resulting popup on the fragment. A
 * future broadcast gets reminder actions: a remove entry when a reminder type is cached for its
 * id, then one entry per reminder type that can still be scheduled for the start time. A broadcast
 * that is not in the future gets a watch entry instead. A details entry is added last in every
 * case. Each click calls back into the fragment, which owns the reminders repository and
 * navigation.
 */
package tv.beltenia.app.sport.fragments

import android.view.View
import tv.beltenia.app.R
import tv.beltenia.app.base.mvp.getMainActivity
import tv.beltenia.app.base.views.ActionsPopup
import tv.beltenia.app.reminders.ReminderTypes
import tv.beltenia.app.reminders.longName
import tv.beltenia.app.sport.models.Broadcast
import tv.beltenia.app.sport.utils.isFuture

// Builds the actions popup shown for a broadcast item.
class BroadcastsPlayerDetailsBroadcastActions(private val fragment: BroadcastsPlayerDetailsFragment) :
    Function2<View, Broadcast, Unit> {
    override operator fun invoke(view: View, broadcast: Broadcast) {
        val actions: ArrayList<ActionsPopup.Action> = ArrayList()
        if (isFuture(broadcast)) {
            // A null type means no reminder is cached, so no remove entry is built and every type
            // gets the empty icon.
            val existingType: ReminderTypes? =
                fragment.remindersRepository.getTypeFromCache(broadcast.id)
            if (existingType != null) actions.add(
                ActionsPopup.Action(
                    R.string.remind_remove,
                    R.drawable.ic_delete_red,
                    onClick = { fragment.removeSportBroadcastReminder(fragment.remindersRepository, broadcast.id) {} })
            )
            // Types rejected by canBeScheduled for this start time get no entry, so the list can
            // be empty.
            actions.addAll(ReminderTypes.values().filter { reminderType ->
                reminderType.canBeScheduled(broadcast.startTime)
            }.map { reminderType: ReminderTypes ->
                ActionsPopup.Action(
                    reminderType.longName(),
                    if (existingType == reminderType) R.drawable.ic_remind_check else R.drawable.ic_remind_empty,
                    onClick = { fragment.addSportBroadcastReminder(fragment.remindersRepository, broadcast.id, broadcast.name, broadcast.startTime, reminderType) })
            })
        }
        if (!isFuture(broadcast)) {
            actions.add(
                ActionsPopup.Action(
                    R.string.watch,
                    onClick = { fragment.openBroadcast(broadcast) })
            )
        }
        actions.add(
            ActionsPopup.Action(
                R.string.details,
                onClick = {
                    fragment.getMainActivity()
                        ?.replaceFragment(SportBroadcastDetailsFragment.create(broadcast.id))
                })
        )
        // Assigning here replaces any popup the fragment held before.
        fragment.actionsPopup = ActionsPopup(view, actions)
    }
}
