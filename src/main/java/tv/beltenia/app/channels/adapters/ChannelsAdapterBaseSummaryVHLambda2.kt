/*
 * Touch listener that calls the callback with its view holder only when a press goes down.
 */
package tv.beltenia.app.channels.adapters

import android.view.MotionEvent
import android.view.View

internal class ChannelsAdapterBaseSummaryVHLambda2(
    private val function: (ChannelsAdapter.BaseSummaryVH) -> Unit,
    private val vh: ChannelsAdapter.BaseSummaryVH
) : View.OnTouchListener {
    override fun onTouch(view: View?, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            function(vh)
        }
        // Returning false leaves the event unconsumed, so clicks still fire.
        return false
    }
}
