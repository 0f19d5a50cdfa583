/*
 * Forwards clicks to onWatchFromBeginningClick of the controls view's current actionsListener.
 */
package ru.welsavia.channelone.tv1player.widget

import android.view.View

class WatchFromBeginningClickListener(val target: LiveStreamControlsView) : View.OnClickListener {

    override fun onClick(view: View) {
        target.actionsListener.onWatchFromBeginningClick()
    }
}
