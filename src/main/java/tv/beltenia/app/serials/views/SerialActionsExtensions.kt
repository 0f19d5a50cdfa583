package tv.beltenia.app.serials.views

import android.view.View

import tv.beltenia.app.App
import tv.beltenia.app.base.views.ActionsPopup

/**
 * Shows the serial actions popup for this view
 */
fun View.showSerialActions(
    serialId: String,
    name: String,
    availability: Boolean?,
    extraActions: List<ActionsPopup.Action>,
    desired: Boolean,
): Boolean {
    // The component holds one SerialActions for the whole app.
    return App.component.serialActions().show(
        this,
        serialId,
        name,
        availability,
        extraActions,
        desired
    )
}
