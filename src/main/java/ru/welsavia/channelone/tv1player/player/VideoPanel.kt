package ru.welsavia.channelone.tv1player.player

import ru.welsavia.channelone.tv1player.entities.Subtitle
import ru.welsavia.channelone.tv1player.widget.ValvoroPlayerToolbarListener

/**
 * The controls drawn over the video, as the player presenter drives them.
 */
interface VideoPanel {

    fun hasSubtitles(hasSubtitles: Boolean)

    fun setSubtitle(subtitle: Subtitle?)

    fun setQualityButtonVisibility(visible: Boolean)

    fun setSoundEnabled(isSoundEnabled: Boolean) = Unit

    fun showLoading()

    fun hideLoading()

    fun showEmptyState()

    fun showPlayState()

    fun showPauseState()

    fun showStopState()

    fun show()

    fun hide()

    fun gone()

    fun enable()

    fun disable()

    fun release()

    fun isVisible(): Boolean

    fun onActionsListenerChanged(listener: Actions)

    fun setToolbarListener(listener: ValvoroPlayerToolbarListener)

    /** What the user does on the panel. */
    interface Actions {
        fun onPlayClick() = Unit
        fun onPauseClick() = Unit
        fun onFeedbackClick() = Unit
        fun onQualityClick() = Unit
        fun onSubtitlesClick() = Unit
        fun onRecordedBroadcastsClick() = Unit
        fun onWatchFromBeginningClick() = Unit
        fun onStopTrackingTouch() = Unit
        fun onStartInteractionWithPanel() = Unit
        fun onContinueInteractionWithPanel() = Unit
        fun onStopInteractionWithPanel(wasInteractionWithPanel: Boolean) = Unit
    }

    companion object {
        val emptyActionsListener: Actions = object : Actions {}

        val emptyValvoroToolbarListener: ValvoroPlayerToolbarListener = object : ValvoroPlayerToolbarListener {
            override fun show() = Unit
            override fun hide() = Unit
        }
    }
}
