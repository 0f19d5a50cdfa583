/*
 * Keeps a Leanback rows fragment's banner row on a remembered banner and advances it
 * automatically. The fragment and the optional row predicate are set from outside. setBannerCount
 * restores the stored selection after a short delay, then starts a ten-second timer that runs
 * BannerSelectNextTask, which saves each new index to the repository. Banner clicks are reported
 * to the analytics contract with the banner's name.
 */
package tv.beltenia.app.tv.banners

import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.RowPresenter
import tv.beltenia.app.analytics.YandexMetricaContract
import tv.beltenia.app.banners.Banner
import tv.beltenia.app.banners.BannersRepository
import tv.beltenia.app.base.utils.Timer
import tv.beltenia.app.tv.base.fragments.MvpRowsSupportFragment

class BannersHelper(
  val bannersRepository: BannersRepository,
  val yandexMetrica: YandexMetricaContract
) {
  var fragment: MvpRowsSupportFragment<*, *>? = null
  var isBannerRow: ((Any) -> Boolean)? = null
  val bannerScrollTimer = Timer()

  fun getBannersRowPosition(): Int? {
    fragment?.adapter?.let {
      (it as? ArrayObjectAdapter)?.let { arrayAdapter ->
        for (i in 0 until arrayAdapter.size()) {
          val item = arrayAdapter.get(i)
          // A supplied predicate takes precedence over the BannerListRow type check, and the index
          // of the first matching row is returned.
          val isBanner = if (isBannerRow != null) {
            isBannerRow?.invoke(item) == true
          } else {
            item is BannerListRow
          }
          if (isBanner) return i
        }
      }
    }
    return null
  }

  fun logBannerClick(bannerType: String, banner: Banner) {
    yandexMetrica.bannerClick(bannerType, banner.name)
  }

  fun setBannerCount(count: Int, bannerType: String) {
    bannerScrollTimer.stop()
    if (fragment != null && count > 0) {
      val selectedPosition = bannersRepository.getSelectedBannerPosition(count, bannerType)
      getBannersRowPosition()?.let { row ->
        fragment?.verticalGridView?.apply {
          // The 100 ms delay gives the grid a chance to bind the row's view holder before the
          // stored index is applied without animation.
          postDelayed(
            {
              (fragment?.verticalGridView?.findViewHolderForAdapterPosition(row) as? ItemBridgeAdapter.ViewHolder)?.let {
                val presenter = it.presenter as RowPresenter
                val rowVH = presenter.getRowViewHolder(it.viewHolder)
                val task =
                  ListRowPresenter.SelectItemViewHolderTask(
                    selectedPosition
                  )
                task.isSmoothScroll = false
                task.run(rowVH)
              }
            }, 100
          )
        }
      }
      // Auto-advance starts only when there are at least two banners. The row position is looked
      // up again on each tick rather than captured.
      if (count > 1 && fragment != null) {
        // Periodically advances the banner row to the next banner
        bannerScrollTimer.start(10000) {
          getBannersRowPosition()?.let { row ->
            BannerSelectNextTask(this, row, bannerType).run()
          }
        }
      }
    }
  }

  fun setSelectedBannerPosition(position: Int, bannerType: String) {
    // Index 0 returns early, so nothing is stored and the timer is not restarted.
    if (position == 0) return
    bannersRepository.setSelectedBannerPosition(position, bannerType)
    fragment?.let {
      bannerScrollTimer.start(10000) {
        getBannersRowPosition()?.let { rowPosition ->
          BannerSelectNextTask(this, rowPosition, bannerType).run()
        }
      }
    }
  }

}
