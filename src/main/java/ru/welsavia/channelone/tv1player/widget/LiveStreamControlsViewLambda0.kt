package ru.welsavia.channelone.tv1player.widget

import android.view.View
import tv.beltenia.app.payment.subscription.details.availability.PlatformAvailabilityAdapter

/**
 * Click listener shared by several owners; [classId] selects which one [target] is.
 */
class LiveStreamControlsViewLambda0(val classId: Int, val target: Any) : View.OnClickListener {

    override fun onClick(view: View) {
        when (classId) {
            // classId 0 means target is a LiveStreamControlsView; any other value casts to
            // PlatformAvailabilityAdapter.
            0 -> (target as LiveStreamControlsView).actionsListener.onPlayClick()
            else -> (target as PlatformAvailabilityAdapter).onItemClicked.invoke()
        }
    }
}
