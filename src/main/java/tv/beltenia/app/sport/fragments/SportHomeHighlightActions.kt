/*
 * Builds an actions popup for a sport home highlight on behalf of a SportHomeFragment receiver.
 * Watching the highlight with the given items is always offered, watching its broadcast is offered
 * only when one is set, and the popup is stored on the fragment.
 */
package tv.beltenia.app.sport.fragments

import android.view.View
import kotlin.jvm.internal.FunctionReferenceImpl
import tv.beltenia.app.R
import tv.beltenia.app.base.views.ActionsPopup
import tv.beltenia.app.sport.models.SportHomeHighlight

public final class SportHomeHighlightActions(
  arity: Int,
  receiver: Any?,
  owner: Class<*>,
  name: String,
  signature: String,
  flags: Int
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Function3<View, SportHomeHighlight, List<*>, Any?> {

  public override fun invoke(view: View, highlight: SportHomeHighlight, items: List<*>) {
    // The cast throws if the receiver is not a SportHomeFragment.
    val sportHome = this.receiver as SportHomeFragment
    val actions = mutableListOf(
      ActionsPopup.Action(R.string.watch_highlight) { sportHome.onWatchHighlightClick(highlight, items) }
    )
    val broadcast = highlight.broadcast
    if (broadcast != null) {
      actions.add(ActionsPopup.Action(R.string.watch_broadcast) { sportHome.onWatchBroadcastClick(broadcast) })
    }

    sportHome.actionsPopup = ActionsPopup(view, actions)
  }
}
