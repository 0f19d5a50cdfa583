/*
 * Restyles a radio item's own layout background on each focus change, passing the new focus state
 * straight through.
 */
package tv.beltenia.app.tv.serials.adapters

import android.view.View

import tv.beltenia.app.tv.base.utils.updateLayoutBackground

class LibraryFeedAdapterRadioItemViewLambda0(
    private val radioItemView: LibraryFeedAdapter.RadioItemView
) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        radioItemView.updateLayoutBackground(hasFocus)
    }
}
