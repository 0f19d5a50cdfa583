/*
 * Keeps a shared checked-box count in step with checkbox toggles, then re-evaluates the send
 * button so it reflects the new count.
 */
package ru.welsavia.channelone.tv1player.dialog

import android.widget.CompoundButton
import java.util.concurrent.atomic.AtomicReference

internal class FeedbackCheckboxChangeListener(
    private val selectedCount: AtomicReference<Int?>,
    private val updateSendButtonState: SendButtonStateUpdater
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        // A null count is treated as zero, so unchecking a box before anything was counted gives
        // -1.
        selectedCount.set((selectedCount.get() ?: 0) + if (isChecked) 1 else -1)
        updateSendButtonState()
    }
}
