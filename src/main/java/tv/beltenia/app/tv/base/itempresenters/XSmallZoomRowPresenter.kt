/*
 * Leanback row presenter that uses the extra-small zoom focus highlight, turns off the default
 * list select effect, and lets subclasses run code after each item in a row is bound.
 */
package tv.beltenia.app.tv.base.itempresenters

import androidx.leanback.widget.FocusHighlight
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.RowPresenter

open class XSmallZoomRowPresenter : ListRowPresenter(FocusHighlight.ZOOM_FACTOR_XSMALL) {

    /**
     * Each row bind installs a new listener on that row's bridge adapter, replacing any earlier
     * one, so onItemBind runs for every item the adapter binds afterwards.
     */
    override fun onBindRowViewHolder(holder: RowPresenter.ViewHolder, item: Any?) {
        super.onBindRowViewHolder(holder, item)
        (holder as ListRowPresenter.ViewHolder).bridgeAdapter.setAdapterListener(
            object : ItemBridgeAdapter.AdapterListener() {
                override fun onBind(viewHolder: ItemBridgeAdapter.ViewHolder) {
                    super.onBind(viewHolder)
                    onItemBind(viewHolder)
                }
            })
    }

    override fun isUsingDefaultListSelectEffect(): Boolean = false

    /**
     * Empty by default and called after the adapter's own onBind work, so overrides see a fully
     * bound item view.
     */
    open fun onItemBind(viewHolder: ItemBridgeAdapter.ViewHolder) {
    }
}
