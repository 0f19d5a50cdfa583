/*
 * Row presenter that, after the base binding, centres the focused item in each notification row by
 * aligning the item's midpoint with the middle of the grid window.
 */
package tv.beltenia.app.tv.notifications.itempresenters

import androidx.leanback.widget.BaseGridView
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.RowPresenter
import tv.beltenia.app.tv.base.itempresenters.BaseRowPresenter

class NotificationRowPresenter(
    layoutResourceId: Int
) : BaseRowPresenter(layoutResourceId) {

    override fun onBindRowViewHolder(holder: RowPresenter.ViewHolder, item: Any?) {
        super.onBindRowViewHolder(holder, item)

        val vh: ListRowPresenter.ViewHolder = holder as ListRowPresenter.ViewHolder
        val gridView: BaseGridView = vh.gridView
        // NO_EDGE keeps even the first and last items centred instead of pinning them to the row's
        // ends.
        gridView.windowAlignment = BaseGridView.WINDOW_ALIGN_NO_EDGE
        gridView.windowAlignmentOffsetPercent = 50f
        gridView.itemAlignmentOffsetPercent = 50f
    }
}
