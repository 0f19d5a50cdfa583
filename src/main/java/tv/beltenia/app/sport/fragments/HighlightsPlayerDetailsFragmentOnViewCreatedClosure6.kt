/*
 * Builds the per-broadcast actions popup for the highlights player screen when it is called with
 * the tapped view and its broadcast. Future broadcasts get reminder actions, and other broadcasts
 * get a watch action. Every broadcast ends with a details action. The reminder cache, the reminder
 * scheduling, playback and navigation all go through the fragment bound as the receiver.
 */
package tv.beltenia.app.sport.fragments

import android.view.View
import kotlin.jvm.internal.FunctionReferenceImpl
import tv.beltenia.app.R
import tv.beltenia.app.base.mvp.getMainActivity
import tv.beltenia.app.base.views.ActionsPopup
import tv.beltenia.app.reminders.ReminderTypes
import tv.beltenia.app.reminders.longName
import tv.beltenia.app.sport.models.Broadcast
import tv.beltenia.app.sport.utils.isFuture

class HighlightsPlayerDetailsFragmentOnViewCreatedClosure6(arity: Int, receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), kotlin.jvm.functions.Function2<android.view.View, tv.beltenia.app.sport.models.Broadcast, Any?> {
override fun invoke(view: View, broadcast: Broadcast) {
// Every action below closes over this fragment, so the popup keeps it reachable until the popup
// itself is dropped.
val fragment: HighlightsPlayerDetailsFragment = receiver as HighlightsPlayerDetailsFragment

                val actions = mutableListOf<ActionsPopup.Action>()

                if (broadcast.isFuture) {
                    // This is a cache lookup only, so a null result means no reminder is cached
                    // for this id.
                    val existingType = fragment.remindersRepository.getTypeFromCache(broadcast.id)

                    // When a reminder already exists, the remove entry is added first, so it heads
                    // the list.
                    existingType?.let {
                        actions.add(ActionsPopup.Action(
                            R.string.remind_remove,
                            R.drawable.ic_delete_red,
                            onClick = HighlightsPlayerDetailsRemoveReminderAction(fragment, broadcast)
                        ))
                    }

                    // One action per reminder type that still fits before the start time
                    actions.addAll(ReminderTypes.entries
                        .filter { it.canBeScheduled(broadcast.startTime) }
                        .map { type ->
                            ActionsPopup.Action(
                                type.longName(),
                                if (existingType == type) {
                                    // Only the type that matches the cached reminder gets the
                                    // check icon. For example, if the cache holds one type, that
                                    // entry is checked and the rest show empty icons.
                                    R.drawable.ic_remind_check
                                } else {
                                    R.drawable.ic_remind_empty
                                }
                            ) {
                                // EmptyReminderCallback is passed, so nothing here reacts to the
                                // result of scheduling.
                                fragment.addSportBroadcastReminder(fragment.remindersRepository, broadcast.id, broadcast.name, broadcast.startTime, type, EmptyReminderCallback())
                            }
                        })
                }

                // This is the exact complement of the check above, so a broadcast gets either
                // reminder actions or a watch action, never both.
                if (!broadcast.isFuture) {
                    actions.add(ActionsPopup.Action(
                        R.string.watch
                    ) {
                            fragment.openBroadcast(broadcast.id, broadcast.isPurchased, broadcast)
                        })
                }

                // Added unconditionally, so the details entry is always last and the list is never
                // empty.
                actions.add(ActionsPopup.Action(
                    R.string.details
                ) {
                    // If getMainActivity returns null, the tap does nothing.
                    fragment.getMainActivity()?.replaceFragment(SportBroadcastDetailsFragment.create(broadcast.id))
                })

                // This replaces any popup reference the fragment held before.
                fragment.actionsPopup = ActionsPopup(view, actions)
}

}
