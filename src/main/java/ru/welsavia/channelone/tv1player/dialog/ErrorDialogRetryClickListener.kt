/*
 * Runs the builder's retry callback, if set, with its error id, then dismisses the dialog whether
 * or not a callback exists.
 */
package ru.welsavia.channelone.tv1player.dialog

import android.content.DialogInterface

class ErrorDialogRetryClickListener(
    val builder: ErrorDialogBuilder
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        builder.onClickRetryButton?.invoke(builder.errorId)
        dialog.dismiss()
    }
}
