/*
 * Maps a tapped row position to the builder's device list, reports that device through the
 * optional callback, and dismisses the dialog.
 */
package ru.welsavia.channelone.tv1player.dialog

import android.content.DialogInterface

internal class SelectCafDeviceItemClickListener(
    private val builder: SelectCafDeviceDialogBuilder,
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        builder.onItemSelect?.invoke(builder.list[which])
        dialog.dismiss()
    }
}
