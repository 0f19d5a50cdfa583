/*
 * Shows a horizontal, page-snapping carousel of channel info banners that advances by itself. A
 * BannersOnScrollListener waits for the list to come to rest and reports the snapped position
 * whenever it differs from the last one. Each report starts the shared Timer, which after ten
 * seconds scrolls to the next position through scrollWithCenterOffset, and that new resting
 * position restarts the cycle. The view starts hidden with zero padding, and detaching it stops
 * the timer.
 */
package tv.beltenia.app.channels.views

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import javax.inject.Inject
import kotlin.time.Duration.Companion.seconds
import tv.beltenia.app.App
import tv.beltenia.app.R
import tv.beltenia.app.analytics.YandexMetricaContract
import tv.beltenia.app.base.utils.Timer
import tv.beltenia.app.channels.adapters.ChannelInfoBannersAdapter
import tv.beltenia.app.channels.repos.ChannelInfoBannersRepository
import tv.beltenia.app.main.activities.MainActivity

class ChannelInfoBannersRecyclerView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null
) : RecyclerView(context, attrs, 0) {

  @Inject
  lateinit var yandexMetrica: YandexMetricaContract
  @Inject
  lateinit var channelInfoBannersRepository: ChannelInfoBannersRepository

  internal val bannersAdapter: ChannelInfoBannersAdapter
  private val bannersSnapHelper = PagerSnapHelper()
  internal val bannersLayoutManager = LinearLayoutManager(context, HORIZONTAL, false)
  private val bannerScrollTimer = Timer()

  init {
    // Injection runs before the adapter is built because the adapter's click handler reads
    // yandexMetrica.
    App.component.injectChannelInfoBannersRecyclerView(this)

    // A tapped banner is reported by name under the channel_info source, then MainActivity opens
    // with the banner's deeplink.
    bannersAdapter = ChannelInfoBannersAdapter(
      bannerClickListener = {
        yandexMetrica.bannerClick("channel_info", it.name)
        MainActivity.startActivity(context, it.deeplink)
      },
      getLayoutResId = { R.layout.item_channel_info_banner_pager_image }
    )

    layoutManager = bannersLayoutManager
    adapter = bannersAdapter
    overScrollMode = OVER_SCROLL_NEVER
    clipToPadding = false

    val listener = BannersOnScrollListener(bannersSnapHelper)
    addOnScrollListener(listener)
    // The listener starts at NO_POSITION (-1), so the first resting page, e.g. 0, counts as a
    // change and arms the timer; if no snap view is found, the reported -1 makes the timer scroll
    // to position 0.
    listener.onPositionChangedListener = {
      bannerScrollTimer.start(10.seconds.inWholeMilliseconds.toInt()) {
        // Fires once; the next settled position schedules again.
        bannerScrollTimer.stop()
        scrollWithCenterOffset(it + 1)
      }
    }

    visibility = GONE
    setPadding(0, 0, 0, 0)
  }

  override fun onConfigurationChanged(newConfig: Configuration?) {
    super.onConfigurationChanged(newConfig)
    // After a configuration change, re-centers the first fully visible banner so the page is not
    // left offset.
    scrollWithCenterOffset(bannersLayoutManager.findFirstCompletelyVisibleItemPosition())
  }

  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    bannerScrollTimer.stop()
  }

  private fun scrollWithCenterOffset(position: Int) {
    // scrollToPosition brings the item into view without centering it; detaching the snap helper
    // and reattaching it on the next frame, after that layout, lets it snap the item to the
    // center.
    bannersLayoutManager.scrollToPosition(position)
    // Fix offset to center only for recyclerview with more than one item
    if (bannersAdapter.itemCount > 1) {
      bannersSnapHelper.attachToRecyclerView(null)
      post { bannersSnapHelper.attachToRecyclerView(this@ChannelInfoBannersRecyclerView) }
    }
  }

  private class BannersOnScrollListener(
    private val snapHelper: PagerSnapHelper
  ) : RecyclerView.OnScrollListener() {

    private var lastSnapPosition = RecyclerView.NO_POSITION

    var onPositionChangedListener: ((Int) -> Unit)? = null

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
      if (newState != RecyclerView.SCROLL_STATE_IDLE) return
      val layoutManager = recyclerView.layoutManager
      val snappedView = layoutManager?.let { snapHelper.findSnapView(it) }
      val snapPosition =
        if (layoutManager != null && snappedView != null) {
          layoutManager.getPosition(snappedView)
        } else {
          RecyclerView.NO_POSITION
        }
      if (lastSnapPosition != snapPosition) {
        onPositionChangedListener?.invoke(snapPosition)
        lastSnapPosition = snapPosition
      }
    }
  }
}
