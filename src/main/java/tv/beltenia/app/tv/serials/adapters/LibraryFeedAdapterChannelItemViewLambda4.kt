/*
 * Restyles a channel item's bottom layout background whenever focus changes, passing whether the
 * watched view now holds focus.
 */
package tv.beltenia.app.tv.serials.adapters

import android.view.View

import tv.beltenia.app.tv.base.utils.updateLayoutBackground

class LibraryFeedAdapterChannelItemViewLambda4(
    private val channelItemView: LibraryFeedAdapter.ChannelItemView
) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        channelItemView.bottomLayout.updateLayoutBackground(hasFocus)
    }
}
