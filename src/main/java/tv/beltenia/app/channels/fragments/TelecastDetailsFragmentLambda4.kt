/*
 * Handles clicks by kind. Kind 0 toggles the details description between three lines and unlimited
 * lines, flipping the label text and the isMoreButtonShow flag. Any other kind reports a feedback
 * click to the live stream controls' listener.
 */
package tv.beltenia.app.channels.fragments

import android.view.View
import ru.welsavia.channelone.tv1player.widget.LiveStreamControlsView
import tv.beltenia.app.R

// Shared click handler; kind selects the type of the target
class TelecastDetailsFragmentLambda4(private val kind:Int,private val target:Any):View.OnClickListener {
    override fun onClick(v: View?) {
        when(kind){
            0->{
                val fragment=target as TelecastDetailsFragment
                // A true flag means the text is expanded, so this click collapses it. For example,
                // a false flag becomes true and sets maxLines to Integer.MAX_VALUE with the
                // minimize label.
                if (fragment.isMoreButtonShow) {
                    fragment.binding.descriptionTextView.maxLines = 3
                    fragment.binding.moreLabel.setText(R.string.more)
                    fragment.isMoreButtonShow = false
                } else {
                    fragment.binding.descriptionTextView.maxLines = Integer.MAX_VALUE
                    fragment.binding.moreLabel.setText(R.string.minimize)
                    fragment.isMoreButtonShow = true
                }
            }
            else->{
                (target as LiveStreamControlsView).actionsListener.onFeedbackClick()
            }
        }
    }
}
