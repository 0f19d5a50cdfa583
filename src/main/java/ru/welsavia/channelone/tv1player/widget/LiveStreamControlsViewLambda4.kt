package ru.welsavia.channelone.tv1player.widget

import android.view.View
import tv.beltenia.app.payment.subscription.details.prolong.ProlongSubscriptionFragment

/**
 * Click listener shared by several owners; [classId] selects which one [target] is.
 */
class LiveStreamControlsViewLambda4(val classId: Int, val target: Any) : View.OnClickListener {

    override fun onClick(view: View) {
        when (classId) {
            // classId 0 means target is a LiveStreamControlsView; any other value is a
            // ProlongSubscriptionFragment.
            0 -> (target as LiveStreamControlsView).actionsListener.onSubtitlesClick()
            else -> (target as ProlongSubscriptionFragment).presenter.onToggleProlongClicked()
        }
    }
}
