/*
 * Builds the long-press action popup for a broadcast and stores it on the fragment. A future
 * broadcast gets reminder actions: a remove entry when a reminder exists, then one entry per
 * reminder type that can still be scheduled. A broadcast that is not future gets a watch entry
 * instead, and every broadcast ends with a details entry. For example, a future broadcast with a
 * cached reminder yields remove, the schedulable types, then details, while a past one yields
 * watch, then details.
 */
package tv.beltenia.app.sport.fragments

import android.view.View

import tv.beltenia.app.base.views.ActionsPopup
import tv.beltenia.app.reminders.ReminderTypes
import tv.beltenia.app.reminders.longName
import tv.beltenia.app.sport.models.Broadcast
import tv.beltenia.app.sport.utils.isFuture

class SportHomeFragmentBroadcastActions(
    private val receiver: SportHomeFragment
) : (View, Broadcast) -> Unit {
    override fun invoke(view: View, broadcast: Broadcast) {
        receiver.actionsPopup = ActionsPopup(
            view,
            buildList {
                // The cached reminder type is read once so the remove entry and the check icons
                // agree; null means no reminder is set.
                val reminderType = receiver.remindersRepository.getTypeFromCache(broadcast.id)
                if (broadcast.isFuture) {
                    if (reminderType != null) {
                        add(
                            ActionsPopup.Action(
                                tv.beltenia.app.R.string.remind_remove,
                                tv.beltenia.app.R.drawable.ic_delete_red
                            ) {
                                receiver.removeReminder(broadcast)
                            }
                        )
                    }

                    addAll(
                        ReminderTypes.entries
                            .filter { it.canBeScheduled(broadcast.startTime) }
                            .map { type ->
                                ActionsPopup.Action(
                                    type.longName,
                                    if (reminderType == type) {
                                        tv.beltenia.app.R.drawable.ic_remind_check
                                    } else {
                                        tv.beltenia.app.R.drawable.ic_remind_empty
                                    }
                                ) {
                                    receiver.toggleReminder(broadcast, type)
                                }
                            }
                    )
                }

                if (!broadcast.isFuture) {
                    add(
                        ActionsPopup.Action(tv.beltenia.app.R.string.watch) {
                            receiver.openBroadcast(broadcast)
                        }
                    )
                }

                add(
                    ActionsPopup.Action(tv.beltenia.app.R.string.details) {
                        receiver.openBroadcast(broadcast)
                    }
                )
            }
        )
    }
}
