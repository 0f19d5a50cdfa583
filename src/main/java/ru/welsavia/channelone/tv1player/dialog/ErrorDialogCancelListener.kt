/*
 * Relays a dialog cancel to the builder's cancel callback, read when the cancel happens, with the
 * builder's error id.
 */
package ru.welsavia.channelone.tv1player.dialog

import android.content.DialogInterface

class ErrorDialogCancelListener(
    val builder: ErrorDialogBuilder
) : DialogInterface.OnCancelListener {

    override fun onCancel(dialog: DialogInterface) {
        builder.onCancelListener?.invoke(builder.errorId)
    }
}
