/*
 * Builds an AlertDialog for a playback error, with retry and exit buttons, whose text comes from
 * string resources. Each action reports the dialog's errorId to an optional callback.
 */
package ru.welsavia.channelone.tv1player.dialog

import android.app.AlertDialog
import android.content.Context

import ru.welsavia.channelone.tv1player.player.model.ErrorId

import tv.beltenia.app.R

class ErrorDialogBuilder(val context: Context, val errorId: ErrorId, individualErrorCode: String?) {

    private val title = context.getString(R.string.video_live_stream_error_title)
    private val content: String
    private val exit = context.getString(R.string.video_exit_button)
    private val retry = context.getString(R.string.video_retry_button)

    init {
        val errorIdText = errorId.errorId
        // With errorId text "E1" and code "42" the suffix is " (E1 #42)"; with a null code it is "
        // (E1)".
        val errorCodeText = individualErrorCode
            ?.let { " ($errorIdText #$it)" }
            ?: " ($errorIdText)"
        content =
            context.getString(R.string.video_live_stream_error_text) + errorCodeText
    }

    /**
     * Read when a button is clicked, not when build() runs, so callbacks may be set before or
     * after building.
     */
    var onClickRetryButton: ((ErrorId) -> Unit)? = null
    var onClickExitButton: ((ErrorId) -> Unit)? = null
    var onCancelListener: ((ErrorId) -> Unit)? = null

    fun build(): AlertDialog {
        return AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(content)
            .setPositiveButton(retry) { dialog, _ ->
                onClickRetryButton?.invoke(errorId)
                dialog.dismiss()
            }
            .setNegativeButton(exit) { dialog, _ ->
                onClickExitButton?.invoke(errorId)
                dialog.dismiss()
            }
            .setCancelable(true)
            .setOnCancelListener {
                // Runs on back press or outside touch; closing through either button dismisses
                // rather than cancels, so this is not called then.
                onCancelListener?.invoke(errorId)
            }
            .create()
    }
}
