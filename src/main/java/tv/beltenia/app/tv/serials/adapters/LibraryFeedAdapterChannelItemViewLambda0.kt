/*
 * Tracks focus on a channel item: each focus change posts a runnable that shows the outline while
 * focused and hides it otherwise.
 */
package tv.beltenia.app.tv.serials.adapters

import android.view.View

class LibraryFeedAdapterChannelItemViewLambda0(
    private val channelItemView: LibraryFeedAdapter.ChannelItemView
) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        channelItemView.outlineView.post(ChannelItemViewOutlineVisibilityRunnable(channelItemView, hasFocus))
    }
}
