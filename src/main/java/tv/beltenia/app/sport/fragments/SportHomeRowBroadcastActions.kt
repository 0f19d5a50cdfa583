/*
 * Builds the actions popup for a broadcast card, as a function reference whose bound receiver is
 * the row fragment. Future broadcasts get reminder choices based on the cached reminder type and
 * the start time. Other broadcasts get a watch action that plays purchased content or opens
 * details. Every list ends with a details entry, and the finished popup is stored on the fragment.
 */
package tv.beltenia.app.sport.fragments

import android.view.View
import kotlin.jvm.internal.FunctionReferenceImpl
import tv.beltenia.app.R
import tv.beltenia.app.base.mvp.getMainActivity
import tv.beltenia.app.base.views.ActionsPopup
import tv.beltenia.app.player.fragments.BroadcastsPlayerFragment
import tv.beltenia.app.reminders.ReminderTypes
import tv.beltenia.app.reminders.longName
import tv.beltenia.app.sport.models.Broadcast
import tv.beltenia.app.sport.models.toPlayerPreview
import tv.beltenia.app.sport.utils.isFuture

class SportHomeRowBroadcastActions(
    arity: Int,
    boundReceiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : FunctionReferenceImpl(arity, boundReceiver, owner, name, signature, flags),
    Function3<View, Broadcast, Boolean, Any?> {
    override fun invoke(view: View, broadcast: Broadcast, hasReminder: Boolean) {
        // The bound receiver must be a SportHomeRowFragment; any other receiver makes this cast
        // throw.
        val fragment = receiver as SportHomeRowFragment

        val actions = mutableListOf<ActionsPopup.Action>()

        // Null when no reminder is cached. It decides both whether the remove entry appears and
        // which type is shown checked.
        val currentType = fragment.remindersRepository.getTypeFromCache(broadcast.id)

        if (broadcast.isFuture) {
            // Either the caller's flag or a cached type alone is enough to offer removal.
            if (hasReminder || currentType != null) {
                actions.add(
                    ActionsPopup.Action(
                        tv.beltenia.app.R.string.remind_remove,
                        R.drawable.ic_delete_red,
                        onClick = { fragment.removeSportBroadcastReminder(fragment.remindersRepository, broadcast.id) }
                    )
                )
            }
            // Adds one entry per reminder type whose canBeScheduled accepts the start time, in
            // enum order.
            actions.addAll(
                ReminderTypes.entries
                    .filter { it.canBeScheduled(broadcast.startTime) }
                    .map {
                        ActionsPopup.Action(
                            it.longName(),
                            if (currentType == it) R.drawable.ic_remind_check else R.drawable.ic_remind_empty,
                        ) {
                            fragment.addSportBroadcastReminder(
                                fragment.remindersRepository,
                                broadcast.id,
                                broadcast.name,
                                broadcast.startTime,
                                it,
                            ) {
                                // Runs as the completion callback of addSportBroadcastReminder and
                                // opens the broadcast details.
                                fragment.openBroadcastDetails(broadcast.id)
                            }
                        }
                    },
            )
        } else {
            actions.add(
                ActionsPopup.Action(
                    tv.beltenia.app.R.string.watch,
                ) {
                    // Only true counts as purchased, so false and null both open details instead
                    // of the player.
                    if (broadcast.isPurchased == true) {
                        fragment.getMainActivity()
                            ?.showPlayerFragment(
                                BroadcastsPlayerFragment.create(
                                    broadcast.id,
                                    broadcast.toPlayerPreview(),
                                ),
                            )
                    } else {
                        fragment.openBroadcastDetails(broadcast.id)
                    }
                },
            )
        }
        // Added on both branches, so details is always the last entry.
        actions.add(
            ActionsPopup.Action(
                tv.beltenia.app.R.string.details,
            ) {
                fragment.openBroadcastDetails(broadcast.id)
            },
        )

        fragment.actionsPopup = ActionsPopup(view, actions)
    }
}
