/*
 * Row tap handler that stores the tapped position in the list view's tag, where the OK handler
 * reads it later.
 */
package ru.welsavia.channelone.tv1player.dialog

import android.app.AlertDialog
import android.content.DialogInterface

internal class SelectQualityItemClickListener : DialogInterface.OnClickListener {

    override fun onClick(di: DialogInterface, which: Int) {
        val dialog = di as AlertDialog
        dialog.listView.tag = which
    }
}
