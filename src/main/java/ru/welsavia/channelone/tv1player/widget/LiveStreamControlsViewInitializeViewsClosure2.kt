/*
 * Seek bar listener whose progress counts seconds from programStartTimeMs. Example: progress 90
 * gives programStartTimeMs + 90000 ms. On TV, user moves only store newTargetTimestamp, and on
 * release the seek is sent to seekBarListener and actionsListener is told tracking stopped.
 */
package ru.welsavia.channelone.tv1player.widget

import android.widget.SeekBar

class LiveStreamControlsViewInitializeViewsClosure2(private val outer: LiveStreamControlsView) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        if (fromUser) {
            val view = outer
            if (view.isTvPlayer) {
                view.newTargetTimestamp = view.programStartTimeMs + seekBar.progress * 1000L
            }
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {

    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        // Derived from the current progress rather than newTargetTimestamp, so it works when
        // nothing was stored.
        val targetTimeStamp = outer.programStartTimeMs + seekBar.progress * 1000L
        val view = outer
        view.seekBarListener?.invoke(targetTimeStamp)
        outer.actionsListener.onStopTrackingTouch()
    }
}
