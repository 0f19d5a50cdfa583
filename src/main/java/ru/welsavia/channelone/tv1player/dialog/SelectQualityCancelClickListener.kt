/*
 * Cancel button handler that runs the builder's optional cancel callback first and then cancels
 * the dialog.
 */
package ru.welsavia.channelone.tv1player.dialog

import android.content.DialogInterface

internal class SelectQualityCancelClickListener(
    private val builder: SelectQualityDialogBuilder
) : DialogInterface.OnClickListener {

    override fun onClick(di: DialogInterface, which: Int) {
        builder.onClickCancelButton?.invoke()
        di.cancel()
    }
}
