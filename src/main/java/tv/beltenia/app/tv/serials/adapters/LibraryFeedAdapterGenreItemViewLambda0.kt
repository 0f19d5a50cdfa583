/*
 * Restyles a genre item's root layout background on each focus change, applied directly with the
 * new focus state.
 */
package tv.beltenia.app.tv.serials.adapters

import android.view.View

import tv.beltenia.app.tv.base.utils.updateLayoutBackground

class LibraryFeedAdapterGenreItemViewLambda0(
    private val genreItemView: LibraryFeedAdapter.GenreItemView
) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        genreItemView.rootLayout.updateLayoutBackground(hasFocus)
    }
}
