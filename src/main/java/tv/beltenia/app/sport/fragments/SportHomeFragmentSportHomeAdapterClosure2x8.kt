/*
 * Builds the actions popup for a highlight card on the bound SportHomeFragment and stores it in
 * actionsPopup. Watch highlight is always the first entry and reuses the one-element list from the
 * direct click, while a Watch broadcast entry follows only when the highlight carries a broadcast.
 */
package tv.beltenia.app.sport.fragments

import android.view.View
import kotlin.jvm.internal.FunctionReferenceImpl
import tv.beltenia.app.R
import tv.beltenia.app.base.views.ActionsPopup
import tv.beltenia.app.sport.models.SportHomeHighlight

public final class SportHomeFragmentSportHomeAdapterClosure2x8(arity: Int, boundReceiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int) : FunctionReferenceImpl(arity, boundReceiver, owner, name, signature, flags), Function2<View, SportHomeHighlight, Any?> {
    public override fun invoke(view: View, highlight: SportHomeHighlight) {
        val fragment = receiver as SportHomeFragment
        val list = mutableListOf(
            ActionsPopup.Action(R.string.watch_highlight, null, SportHomeOpenHighlightAction(fragment, highlight, listOf(highlight)))
        )
        // Copied to a local so that the null check below smart-casts it for the action.
        val broadcast = highlight.broadcast
        if (broadcast != null) {
            list.add(ActionsPopup.Action(R.string.watch_broadcast, null, SportHomeHighlightBroadcastAction(broadcast, fragment)))
        }
        fragment.actionsPopup = ActionsPopup(view, list)
    }
}
