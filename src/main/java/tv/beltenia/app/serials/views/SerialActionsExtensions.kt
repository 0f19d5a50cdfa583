package tv.beltenia.app.serials.views

import android.view.View

import tv.beltenia.app.App
import tv.beltenia.app.DaggerAppComponent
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
    // Each call takes a provider instance; it fails with ClassCastException if App.component is
    // not this implementation.
    return (App.component as DaggerAppComponent.AppComponentImpl).serialActionsProvider.get().show(
        this,
        serialId,
        name,
        availability,
        extraActions,
        desired
    )
}
