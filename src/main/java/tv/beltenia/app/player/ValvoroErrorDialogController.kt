/*
 * Turns player errors into a modal error dialog, posting each report to the main thread and
 * replacing any dialog still open. Retry goes back to the player fragment, while exit and cancel
 * are passed to the caller's callbacks.
 */
package tv.beltenia.app.player

import android.app.AlertDialog
import android.os.Handler
import android.os.Looper
import ru.welsavia.channelone.tv1player.dialog.ErrorDialogBuilder
import ru.welsavia.channelone.tv1player.player.ValvoroTVPlayerErrorHandler
import ru.welsavia.channelone.tv1player.player.ValvoroTVPlayerFragment
import ru.welsavia.channelone.tv1player.player.model.ErrorId

class ValvoroErrorDialogController(
    val playerFragment: ValvoroTVPlayerFragment,
    val onExit: () -> Unit,
    val onCancel: () -> Unit,
) {

    val mainHandler = Handler(Looper.getMainLooper())
    var dialog: AlertDialog? = null
    var isReleased = false

    val errorHandler = object : ValvoroTVPlayerErrorHandler {
        override fun handleError(errorId: ErrorId, message: String?) {
            // The dialog must be shown on the main thread.
            mainHandler.post {
                if (isReleased) return@post
                val context = playerFragment.context ?: return@post
                if (!playerFragment.isAdded) return@post

                // Only one error dialog stays open, so a newer error replaces the older one.
                dialog?.dismiss()

                val builder = ErrorDialogBuilder(context, errorId, message)
                builder.onClickRetryButton = { _ ->
                    if (!isReleased && playerFragment.isAdded) {
                        playerFragment.retry()
                    }
                }
                builder.onClickExitButton = { _ -> onExit() }
                builder.onCancelListener = { _ -> onCancel() }
                val alertDialog = builder.build()
                dialog = alertDialog
                alertDialog.setOnDismissListener {
                    // The older dialog's dismiss listener can fire after a newer dialog was
                    // stored, so it clears the field only if it still points to itself.
                    if (dialog === alertDialog) dialog = null
                }
                alertDialog.show()
            }
        }
    }
}
