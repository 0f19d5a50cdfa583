/*
 * Holds the context and feedback data for a feedback dialog, plus the result callback and the
 * checkbox list that the send handler reads.
 */
package ru.welsavia.channelone.tv1player.dialog

import android.content.Context
import ru.welsavia.channelone.tv1player.entities.FeedbackData
import ru.welsavia.channelone.tv1player.entities.FeedbackResult
import android.widget.CheckBox

class FeedbackDialogBuilder(
    val context: Context,
    val feedbackData: FeedbackData
) {

    /**
     * When this is null, the send handlers skip reporting a result but still close the dialog.
     */
    internal var onClickButton: ((FeedbackResult) -> Unit)? = null

    internal val createdCheckboxes = mutableListOf<CheckBox>()
}
