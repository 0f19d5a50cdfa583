/*
 * Positive-button handler that turns the checked flags into option ids, passes them to the
 * builder's callback with empty details text, then cancels the dialog.
 */
package ru.welsavia.channelone.tv1player.dialog

import android.content.DialogInterface
import ru.welsavia.channelone.tv1player.entities.FeedbackResult

internal class FeedbackOptionsSendClickListener(
    private val selected: BooleanArray,
    private val builder: FeedbackDialogBuilder
) : DialogInterface.OnClickListener {

    override fun onClick(di: DialogInterface, which: Int) {
        // The flags index into feedbackData.options, so they must follow that list's order and
        // size. For example, flags [true, false, true] give the ids of options 0 and 2.
        val selectedOptions = selected.toList().mapIndexedNotNull { index, isSelected ->
            if (isSelected) builder.feedbackData.options[index].id else null
        }.map { it.toString() }.toList()

        builder.onClickButton?.invoke(FeedbackResult(selectedOptions, ""))
        di.cancel()
    }
}
