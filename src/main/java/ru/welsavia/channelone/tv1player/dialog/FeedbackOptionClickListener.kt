/*
 * Multi-choice handler that records each option's checked state and a running count, enabling the
 * positive button only while at least one option is checked.
 */
package ru.welsavia.channelone.tv1player.dialog

import android.app.AlertDialog
import android.content.DialogInterface
import java.util.concurrent.atomic.AtomicReference

internal class FeedbackOptionClickListener(
    private val selected: BooleanArray,
    private val selectedCount: AtomicReference<Int?>
) : DialogInterface.OnMultiChoiceClickListener {

    override fun onClick(di: DialogInterface, which: Int, state: Boolean) {
        selected[which] = state
        // A null count is treated as zero. Checking two options and then unchecking one leaves 1,
        // so the button stays enabled.
        selectedCount.set((selectedCount.get() ?: 0) + if (state) 1 else -1)
        // Enable/disable the positive button based on the selection
        (di as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).isEnabled = (selectedCount.get() ?: 0) > 0
    }
}
