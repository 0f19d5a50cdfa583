/*
 * Enables the send button only when at least one option is checked and the details text is valid;
 * a null count or null flag counts as no selection or invalid text.
 */
package ru.welsavia.channelone.tv1player.dialog

import android.widget.Button
import java.util.concurrent.atomic.AtomicReference

internal class SendButtonStateUpdater(
    private val button: Button, // send
    private val selectedCount: AtomicReference<Int?>,
    private val isTextValid: AtomicReference<Boolean?>
) : () -> Unit {

    override fun invoke() {
        button.isEnabled = (selectedCount.get() ?: 0) > 0 && isTextValid.get() == true
    }
}
