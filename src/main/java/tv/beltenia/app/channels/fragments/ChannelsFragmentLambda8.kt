/*
 * Click listener that switches channel dragging off on the owning ChannelsFragment.
 */
package tv.beltenia.app.channels.fragments

import android.view.View

class ChannelsFragmentLambda8(
    private val fragment: ChannelsFragment,
) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.setDraggingEnabled(false)
    }
}
