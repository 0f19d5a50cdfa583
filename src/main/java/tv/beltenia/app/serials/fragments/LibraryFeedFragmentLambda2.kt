package tv.beltenia.app.serials.fragments

import android.view.View
import com.yandex.div.internal.widget.menu.OverflowMenuWrapper

// Shared click listener: id 0 goes back from the feed, any other id forwards to the overflow menu.
class LibraryFeedFragmentLambda2(inlineClassId: Int, receiver: Any) : View.OnClickListener {

    private val inlineClassId = inlineClassId

    private val receiver = receiver

    /**
     * The id picks both the action and the receiver's type, so a mismatched receiver throws
     * ClassCastException.
     */
    override fun onClick(v: View) {
        when (inlineClassId) {
            0 -> {
                val fragment = receiver as LibraryFeedFragment
                // Does nothing when the fragment is no longer attached to an activity.
                fragment.activity?.onBackPressedDispatcher?.onBackPressed()
            }
            else -> OverflowMenuWrapper.`$r8$lambda$DPFSFnZTSPAlrG_F8oLQ4AXvzUk`(receiver as OverflowMenuWrapper, v)
        }
    }
}
