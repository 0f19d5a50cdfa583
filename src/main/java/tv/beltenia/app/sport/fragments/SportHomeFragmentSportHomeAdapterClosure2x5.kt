/*
 * Builds the actions popup for a broadcast card on the SportHomeFragment held as the bound
 * receiver, and stores it in the fragment's actionsPopup field. A broadcast that is still in the
 * future gets reminder entries, any other broadcast gets a Watch entry, and Details is always
 * appended last.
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

public final class SportHomeFragmentSportHomeAdapterClosure2x5(arity: Int, boundReceiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int) : FunctionReferenceImpl(arity, boundReceiver, owner, name, signature, flags), Function2<View, Broadcast, Any?> {
    public override fun invoke(view: View, broadcast: Broadcast) {
        val fragment = receiver as SportHomeFragment
        val list = ArrayList<ActionsPopup.Action>()
        // Read once from the cache; a non-null type both adds the remove entry and marks that
        // type's row with the check icon.
        val typeFromCache = fragment.remindersRepository.getTypeFromCache(broadcast.id)
        if (broadcast.isFuture()) {
            if (typeFromCache != null) {
                list.add(
                    ActionsPopup.Action(
                        R.string.remind_remove,
                        R.drawable.ic_delete_red,
                        SportHomeRemoveReminderAction(fragment, broadcast)
                    )
                )
            }
            // Adds one entry per reminder type whose canBeScheduled accepts the start time, in
            // enum order; if the cache holds one of these types, only its row gets
            // ic_remind_check.
            list.addAll(
                ReminderTypes.entries
                    .filter { it.canBeScheduled(broadcast.startTime) }
                    .map { types ->
                        ActionsPopup.Action(
                            types.longName(),
                            if (typeFromCache == types) R.drawable.ic_remind_check else R.drawable.ic_remind_empty,
                            SportHomeAddReminderAction(fragment, broadcast, types)
                        )
                    }
            )
        }
        if (!broadcast.isFuture()) {
            list.add(ActionsPopup.Action(R.string.watch) { SportHomeMergedAction(broadcast, 0, fragment).invoke() })
        }
        // Details has no icon and is added in every case, so the popup never opens empty.
        list.add(ActionsPopup.Action(R.string.details, null, SportHomeOpenBroadcastAction(fragment, broadcast)))
        fragment.actionsPopup = ActionsPopup(view, list)
    }
}
