/*
 * When the dialog is shown, this disables the positive button until an option is checked. It also
 * posts row restyling to the list view, so the restyling runs later on the UI thread rather than
 * inside onShow.
 */
package ru.welsavia.channelone.tv1player.dialog

import android.app.AlertDialog
import android.content.DialogInterface

internal class FeedbackDialogShowListener : DialogInterface.OnShowListener {

    override fun onShow(di: DialogInterface) {
        val dialog = di as AlertDialog
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled = false
        dialog.listView.post(ListItemStyler(dialog.listView))
    }
}
