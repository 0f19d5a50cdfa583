/*
 * Restyles a collection item's bottom layout background on each focus change, applied at once
 * rather than posted, using the new focus state.
 */
package tv.beltenia.app.tv.serials.adapters

import android.view.View

import tv.beltenia.app.tv.base.utils.updateLayoutBackground

class LibraryFeedAdapterCollectionItemViewLambda0(
    private val collectionItemView: LibraryFeedAdapter.CollectionItemView
) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        collectionItemView.bottomLayout.updateLayoutBackground(hasFocus)
    }
}
