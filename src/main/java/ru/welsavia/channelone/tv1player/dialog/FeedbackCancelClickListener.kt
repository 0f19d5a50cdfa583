/*
 * Dialog button handler that cancels the dialog it is attached to and does nothing else.
 */
package ru.welsavia.channelone.tv1player.dialog

import android.content.DialogInterface

internal class FeedbackCancelClickListener : DialogInterface.OnClickListener {

    override fun onClick(di: DialogInterface, which: Int) {
        di.cancel()
    }
}
