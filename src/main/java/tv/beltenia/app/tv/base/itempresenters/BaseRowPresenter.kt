package tv.beltenia.app.tv.base.itempresenters

import android.content.Context
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.RowPresenter

/** Base presenter for `Row`. Forwards item binding inside a row to [onItemBind]. **/
open class BaseRowPresenter(focusZoomFactor: Int) : ListRowPresenter(focusZoomFactor) {

  /**
   * Turns off the leanback default dimming of unselected items, so every item keeps its own look.
   */
  final override fun isUsingDefaultListSelectEffect(): Boolean = false

  final override fun isUsingOutlineClipping(context: Context?): Boolean {
    return when {
      super.isUsingOutlineClipping(context) -> true
      else -> false
    }
  }

  override
  /**
   * Installs a fresh adapter listener on each bind, so onItemBind sees items of the row bound now.
   */
  fun onBindRowViewHolder(holder: RowPresenter.ViewHolder, item: Any?) {
    super.onBindRowViewHolder(holder, item)

    (holder as ListRowPresenter.ViewHolder).bridgeAdapter.setAdapterListener(object : ItemBridgeAdapter.AdapterListener() {
      override fun onBind(itemViewHolder: ItemBridgeAdapter.ViewHolder) {
        this@BaseRowPresenter.onItemBind(itemViewHolder)
      }
    })
  }

  /** When a row is bound, called for each item bound inside the row. **/
  open fun onItemBind(viewHolder: ItemBridgeAdapter.ViewHolder) {}
}
