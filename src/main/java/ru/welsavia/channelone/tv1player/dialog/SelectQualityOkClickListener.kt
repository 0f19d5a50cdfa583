/*
 * OK button handler that looks up the variant at the remembered row position, passes it to the
 * callback, and cancels the dialog.
 */
package ru.welsavia.channelone.tv1player.dialog

import android.app.AlertDialog
import android.content.DialogInterface
import ru.welsavia.channelone.tv1player.entities.VideoProperties

internal class SelectQualityOkClickListener(
    private val builder: SelectQualityDialogBuilder,
    private val list: List<VideoProperties>
) : DialogInterface.OnClickListener {

    override fun onClick(di: DialogInterface, which: Int) {
        val dialog = di as AlertDialog

        // If no row was tapped, the tag is null and position 0 is used, so the first variant is
        // the default choice.
        val position = (dialog.listView.tag as Int?) ?: 0
        builder.onClickOkButton?.invoke(list[position])
        dialog.cancel()
    }
}
