/*
 * Routes one click to one of three targets by kind. Kind 0 pops the details fragment's activity
 * back stack, and 1 reports a pause click to the live stream controls' listener. Any other value
 * calls onBackPressed on the expanded description fragment's activity dispatcher.
 */
package tv.beltenia.app.channels.fragments

import android.view.View
import ru.welsavia.channelone.tv1player.widget.LiveStreamControlsView
import tv.beltenia.app.base.extensions.popBackStack
import tv.beltenia.app.payment.subscription.details.expandeddescription.ExpandedDescriptionFragment

// Shared click handler; kind selects the type of the target
class TelecastDetailsFragmentLambda2(private val kind:Int,private val target:Any): View.OnClickListener {
    override fun onClick(v: View) {
        // The target is cast without a check, so kind and target type must agree.
        when(kind){
            0->{
                (target as TelecastDetailsFragment).activity?.popBackStack()
            }
            1->{
                (target as LiveStreamControlsView).actionsListener.onPauseClick()
            }
            else->{
                (target as ExpandedDescriptionFragment).activity?.onBackPressedDispatcher?.onBackPressed()
            }
        }
    }

}
