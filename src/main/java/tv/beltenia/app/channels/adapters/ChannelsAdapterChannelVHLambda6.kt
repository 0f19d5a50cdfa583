/*
 * Touch listener that calls the callback with its channel view holder when a press goes down.
 */
package tv.beltenia.app.channels.adapters

import android.view.MotionEvent
import android.view.View

internal class ChannelsAdapterChannelVHLambda6(
    private val lambda: (ChannelsAdapter.ChannelVH) -> Unit,
    private val vh: ChannelsAdapter.ChannelVH
) : View.OnTouchListener {
    override fun onTouch(view: View?, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            lambda(vh)
        }
        // False leaves the touch unconsumed, so click handling still runs.
        return false
    }
}
