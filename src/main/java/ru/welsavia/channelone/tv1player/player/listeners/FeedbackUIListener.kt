/*
 * UI hooks for feedback: show a dialog with options, then report success or an error message.
 */
package ru.welsavia.channelone.tv1player.player.listeners

import ru.welsavia.channelone.tv1player.entities.FeedbackOption
import ru.welsavia.channelone.tv1player.entities.FeedbackRequestParams

interface FeedbackUIListener {
    /**
     * The dialog gets sendFeedback itself, so it can submit the chosen params directly.
     */
    fun onShowDialog(options: List<FeedbackOption>, sendFeedback: (FeedbackRequestParams) -> Unit)
    fun onSendSuccess()
    fun onSendError(info: String)
}
