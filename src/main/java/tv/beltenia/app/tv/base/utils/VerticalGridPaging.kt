/*
 * Drives paged loading from grid selection. When the selected item is near the end of the adapter,
 * it calls onLoadMoreListener once. It then blocks further requests until the adapter reports
 * inserted items.
 */
package tv.beltenia.app.tv.base.utils

import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ObjectAdapter
import androidx.leanback.widget.OnItemViewSelectedListener
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.Row
import androidx.leanback.widget.RowPresenter

class VerticalGridPaging(
    val adapter: ArrayObjectAdapter,
    val onLoadMoreListener: () -> Unit,
) : OnItemViewSelectedListener {
    /**
     * Cleared only by an inserted range. If a load adds nothing, no further load is requested.
     */
    var isLoading = false

    init {
        adapter.registerObserver(object : ObjectAdapter.DataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                isLoading = false
            }
        })
    }

    override fun onItemSelected(
        itemViewHolder: Presenter.ViewHolder?,
        item: Any?,
        rowViewHolder: RowPresenter.ViewHolder?,
        row: Row?,
    ) {
        onItemSelected(item)
    }

    fun onItemSelected(item: Any?) {
        // Items not in the adapter give -1 and are ignored.
        val index = adapter.indexOf(item)
        if (!isLoading && index != -1) {
            // Request more items once the selection is within 9 items of the end
            if (index + 9 >= adapter.size()) {
                onLoadMoreListener()
                isLoading = true
            }
        }
    }
}
