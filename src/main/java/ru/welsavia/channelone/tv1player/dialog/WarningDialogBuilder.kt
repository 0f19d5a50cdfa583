/*
 * Builds a title-less, full-width dialog pinned to the screen bottom that shows a message and one
 * button; tapping the button dismisses it and then runs onClickButton.
 */
package ru.welsavia.channelone.tv1player.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import tv.beltenia.app.R

internal class WarningDialogBuilder(
    private val context: Context,
    private val text: String,
    private val button: String
) {
    /**
     * Read only when the button is tapped, so it may be set after build().
     */
    var onClickButton: (() -> Unit)? = null

    fun build(): Dialog {
        val dialog = Dialog(context)
        val dialogView = LayoutInflater
            .from(context)
            .inflate(R.layout.snakebar_view, null) as LinearLayout

        // Must come before setContentView, or Android throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(dialogView)

        // The qualified this is needed because a bare text here would mean the TextView's own
        // property.
        dialogView.findViewById<TextView>(R.id.text)?.apply { text = this@WarningDialogBuilder.text }

        dialogView.findViewById<Button>(R.id.button)?.apply {
            text = this@WarningDialogBuilder.button
            setOnClickListener {
                dialog.dismiss()
                onClickButton?.invoke()
            }
        }

        dialog.window?.apply {
            setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)
            // Reassigning attributes applies the changed width to the window.
            attributes = attributes?.apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
            }
        }

        return dialog
    }
}
