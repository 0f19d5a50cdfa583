/*
 * Builds the action popup for one broadcast in the sport row and stores it on the fragment. A
 * future broadcast gets a remove entry when a reminder exists, plus one entry per reminder type
 * that can still be scheduled. A broadcast that is not in the future gets a watch entry instead.
 * Every broadcast gets a details entry, and each entry delegates to a small action object bound to
 * the fragment and the broadcast.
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

class SportHomeRowFragmentBroadcastsAdapter22(
  arity: Int, receiver: Any?, owner: Class<*>?, name: String?,
  signature: String?, flags: Int ) : FunctionReferenceImpl(arity, receiver, owner, name,
    signature, flags), Function3<View, Broadcast, Boolean, Any?> {
  override fun invoke(
    view: View,
    broadcast: Broadcast,
    hasReminder: Boolean
  ) {
    // The receiver given to the function reference must be a SportHomeRowFragment, or this cast
    // throws.
    val fragment = this.receiver as SportHomeRowFragment
    val list = ArrayList<ActionsPopup.Action>()
    val typeFromCache = fragment.remindersRepository.getTypeFromCache(broadcast.id)
    if (broadcast.isFuture()) {
      // A type found in the cache counts as an existing reminder even when hasReminder is false.
      if (hasReminder || typeFromCache != null) {
        list.add(ActionsPopup.Action(R.string.remind_remove, R.drawable.ic_delete_red) {
          fragment.removeSportBroadcastReminder(
            fragment.remindersRepository,
            broadcast.id,
            SportHomeRowReminderRemovedCallback(fragment, broadcast.id)
          )
        })
      }
      // Types whose canBeScheduled rejects the start time are left out, and only the type equal to
      // the cached one shows the checked icon.
      list.addAll(ReminderTypes.entries
        .filter { it.canBeScheduled(broadcast.startTime) }
        .map { types ->
          ActionsPopup.Action(
            types.longName(),
            if (typeFromCache == types) R.drawable.ic_remind_check else R.drawable.ic_remind_empty,
            onClick = SportHomeRowAddReminderAction(fragment, broadcast, types)
          )
        })
    } else {
      list.add(ActionsPopup.Action(R.string.watch, onClick = SportHomeRowWatchAction(fragment, broadcast)))
    }
    list.add(ActionsPopup.Action(R.string.details, onClick = SportHomeRowOpenDetailsAction(fragment, broadcast)))
    fragment.actionsPopup = ActionsPopup(view, list)
  }
}
