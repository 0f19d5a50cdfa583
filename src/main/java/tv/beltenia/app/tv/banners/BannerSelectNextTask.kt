/*
 * Advances a banner row by one item. The row is located by its adapter position in the fragment's
 * vertical grid, its next item is selected with Leanback's select task, and the new index is saved
 * under the banner type.
 */
package tv.beltenia.app.tv.banners

import androidx.leanback.widget.ItemBridgeAdapter
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.RowPresenter

class BannerSelectNextTask(
  private val helper: BannersHelper,
  private val position: Int,
  private val bannerType: String,
) : Runnable {
  override fun run() {
    // Nothing happens if the helper has no fragment or the row at this position has no bound view
    // holder.
    helper.fragment?.let {
      (it.verticalGridView?.findViewHolderForAdapterPosition(position) as? ItemBridgeAdapter.ViewHolder)?.let { vh ->
        val presenter = vh.presenter as RowPresenter
        val rowVH = presenter.getRowViewHolder(vh.viewHolder)
        val currentPosition = (rowVH as ListRowPresenter.ViewHolder).gridView.selectedPosition
        val newPosition = currentPosition + 1
        val task =
          ListRowPresenter.SelectItemViewHolderTask(
            newPosition
          )
        task.run(rowVH)
        helper.bannersRepository.setSelectedBannerPosition(newPosition, bannerType)
      }
    }
  }
}
