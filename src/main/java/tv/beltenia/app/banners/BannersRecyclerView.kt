/*
 * Shows banners as a horizontal pager, one at a time, built from a LinearLayoutManager and a
 * PagerSnapHelper, and stays hidden until showContent supplies items. showContent restores the
 * position stored in BannersRepository for the banner type and starts the timer. The scroll
 * listener writes each new snapped position back to the repository and starts the timer if it is
 * not running. The timer callback moves forward one item only while the view is visible and not
 * scrolling, and onDetachedFromWindow stops the timer.
 */
package tv.beltenia.app.banners

import android.content.Context
import android.content.res.Configuration
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import javax.inject.Inject
import tv.beltenia.app.App
import tv.beltenia.app.analytics.YandexMetricaContract
import tv.beltenia.app.base.extensions.dip
import tv.beltenia.app.base.utils.Timer
import tv.beltenia.app.main.activities.MainActivity

class BannersRecyclerView(
    context: Context,
    attrs: AttributeSet? = null
) : RecyclerView(context, attrs, 0) {

    private val bannersLayoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    private val bannersSnapHelper = PagerSnapHelper()
    /**
     * A click is logged to analytics only after showContent has set bannerType; the deeplink is
     * opened either way.
     */
    private val bannersAdapter = BannersAdapter { banner ->
        bannerType?.let { yandexMetrica.bannerClick(it, banner.name) }
        MainActivity.startActivity(context, banner.deeplink)
    }
    private val bannerScrollTimer = Timer()

    @Inject
    lateinit var bannersRepository: BannersRepository

    @Inject
    lateinit var yandexMetrica: YandexMetricaContract

    private var bannerType: String? = null

    init {
        // The listener gets the same snap helper as the view, so findSnapView reports the page
        // that this helper snapped to.
        val bannersOnScrollListener = BannersOnScrollListener(bannersSnapHelper)

        App.component.inject(this)

        layoutManager = bannersLayoutManager
        adapter = bannersAdapter
        overScrollMode = RecyclerView.OVER_SCROLL_NEVER
        // With clipToPadding off, the side padding set in showContent leaves room for neighbouring
        // banners to show beside the current one.
        clipToPadding = false

        addOnScrollListener(bannersOnScrollListener)

        bannersOnScrollListener.onPositionChangedListener = { snapPosition ->
            bannerType?.let { bannersRepository.setSelectedBannerPosition(snapPosition, it) }
            if (!bannerScrollTimer.isRunning) {
                bannerScrollTimer.start(10000) {
                    // Auto-advance needs three things: the view is shown, its global visible
                    // rectangle overlaps the screen bounds taken from displayMetrics, and no
                    // scroll is in progress.
                    if (isShown && Rect().also { getGlobalVisibleRect(it) }.intersect(Rect(0, 0, context.resources.displayMetrics.widthPixels, context.resources.displayMetrics.heightPixels)) && scrollState == SCROLL_STATE_IDLE) {
                        smoothScrollToPosition(
                            bannersLayoutManager.findFirstCompletelyVisibleItemPosition() + 1
                        )
                    }
                }
            }
        }

        // The view starts hidden with no padding until showContent receives a non-empty list.
        visibility = View.GONE
        setPadding(0, 0, 0, 0)
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)

        // Centres the current banner again after a configuration change such as rotation.
        scrollWithCenterOffset(bannersLayoutManager.findFirstCompletelyVisibleItemPosition())
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        bannerScrollTimer.stop()
    }

    /**
     * scrollToPosition only brings the item into view. PagerSnapHelper snaps its current view when
     * it is attached, but it ignores a second attach to the same view. So it is detached and then
     * reattached on the next frame, after layout, to centre the item.
     */
    private fun scrollWithCenterOffset(position: Int) {
        bannersLayoutManager.scrollToPosition(position)

        if (bannersAdapter.itemCount > 1) {
            bannersSnapHelper.attachToRecyclerView(null)
            post { bannersSnapHelper.attachToRecyclerView(this) }
        }
    }

    fun showContent(bannerType: String, items: List<Banner>?) {
        this.bannerType = bannerType

        if (!items.isNullOrEmpty()) {
            visibility = View.VISIBLE

            bannersAdapter.setItems(items, null)

            // With several items, 20 of side padding lets the neighbours peek. A single item gets
            // 4 and no timer.
            if (items.size > 1) {
                setPadding(context.dip(20), context.dip(16), context.dip(20), context.dip(12))

                val selectedBannerPosition = bannersRepository.getSelectedBannerPosition(items.size, bannerType)
                scrollWithCenterOffset(selectedBannerPosition)

                if (!bannerScrollTimer.isRunning) {
                    bannerScrollTimer.start(10000) {
                        if (isShown && Rect().also { getGlobalVisibleRect(it) }.intersect(Rect(0, 0, context.resources.displayMetrics.widthPixels, context.resources.displayMetrics.heightPixels)) && scrollState == SCROLL_STATE_IDLE) {
                            smoothScrollToPosition(bannersLayoutManager.findFirstCompletelyVisibleItemPosition() + 1)
                        }
                    }
                }
            } else {
                setPadding(context.dip(4), context.dip(16), context.dip(4), context.dip(12))
            }
        } else {
            visibility = View.GONE
            setPadding(0, 0, 0, 0)
        }
    }

    private class BannersOnScrollListener(private val snapHelper: PagerSnapHelper) : OnScrollListener() {

        var onPositionChangedListener: ((snapPosition: Int) -> Unit)? = null

        /**
         * Starts at NO_POSITION, so the first idle snap onto a page is always reported.
         */
        private var lastSnapPosition = RecyclerView.NO_POSITION

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                val layoutManager = recyclerView.layoutManager
                val snapPosition = layoutManager?.let { manager ->
                    snapHelper.findSnapView(manager)?.let(manager::getPosition)
                }
                    ?: RecyclerView.NO_POSITION
                // Repeated idle states on the same page are dropped, so the callback runs once per
                // change of page.
                if (lastSnapPosition != snapPosition) {
                    lastSnapPosition = snapPosition
                    onPositionChangedListener?.invoke(snapPosition)
                }
            }
        }
    }
}
