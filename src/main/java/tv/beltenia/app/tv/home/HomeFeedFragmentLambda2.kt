/*
 * Reacts to focus moving in the home feed: each selection tells the parent fragment, if it
 * implements OnRowSelectedListener, which row is selected, and a selected Banner also has its
 * index reported to the banners helper under "main".
 */
package tv.beltenia.app.tv.home

import androidx.leanback.widget.BaseOnItemViewSelectedListener
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.RowPresenter
import tv.beltenia.app.banners.Banner
import tv.beltenia.app.tv.main.fragments.OnRowSelectedListener

class HomeFeedFragmentLambda2(private val fragment: HomeFeedFragment) : BaseOnItemViewSelectedListener<Any> {
    override fun onItemSelected(itemViewHolder: Presenter.ViewHolder?, item: Any?, rowViewHolder: RowPresenter.ViewHolder?, row: Any?) {
        // notify parent fragment selected row position
        (fragment.parentFragment as? OnRowSelectedListener)?.onRowSelected(fragment.selectedPosition, true)

        // pass selected banner position to banners helper
        if (item is Banner) {
            (rowViewHolder as ListRowPresenter.ViewHolder).gridView.selectedPosition.let {
                fragment.bannersHelper.setSelectedBannerPosition(it, "main")
            }
        }
    }
}
