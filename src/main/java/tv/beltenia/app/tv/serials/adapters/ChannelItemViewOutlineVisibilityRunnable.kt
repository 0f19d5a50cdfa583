/*
 * Applies a fixed visibility to a channel item's outline view when run, so the change can be
 * posted to the view.
 */
package tv.beltenia.app.tv.serials.adapters

import tv.beltenia.app.base.extensions.setVisible

class ChannelItemViewOutlineVisibilityRunnable(
    private val channelItemView: LibraryFeedAdapter.ChannelItemView,
    private val visible: Boolean
) : Runnable {
    override fun run() {
        channelItemView.outlineView.setVisible(visible)
    }
}
