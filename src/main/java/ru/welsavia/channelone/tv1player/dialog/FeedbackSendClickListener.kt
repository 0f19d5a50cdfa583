/*
 * Send handler for the feedback form with checkboxes and a details field. It gathers the checked
 * boxes from the builder's list and the trimmed text, reports them through the callback, then
 * dismisses the dialog.
 */
package ru.welsavia.channelone.tv1player.dialog

import android.app.Dialog
import android.view.View
import com.google.android.material.textfield.TextInputEditText
import ru.welsavia.channelone.tv1player.entities.FeedbackResult

internal class FeedbackSendClickListener(
    private val builder: FeedbackDialogBuilder,
    private val text: TextInputEditText,
    private val dialog: Dialog
) : View.OnClickListener {

    override fun onClick(view: View) {
        // Each checkbox's view id is used as its option id, so the boxes must be given those ids
        // when they are created.
        val selectedOptions = builder.createdCheckboxes
            .filter { it.isChecked }
            .map { it.id.toString() }
            .toList()
        // Because the text is trimmed, whitespace-only input is sent as empty content.
        val selectedContent = text.text.toString().trim()
        builder.onClickButton?.invoke(FeedbackResult(selectedOptions, selectedContent))
        dialog.dismiss()
    }
}
