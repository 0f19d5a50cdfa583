/*
 * No-argument callback picked by classId: 0 reloads the serial and then its purchase status
 * through the details presenter, and any other value moves the banner carousel forward by one item
 * when it is on screen and idle.
 */
package tv.beltenia.app.serials.fragments

import android.graphics.Rect

import androidx.recyclerview.widget.RecyclerView

import kotlin.Unit

import tv.beltenia.app.channels.views.ChannelInfoBannersRecyclerView
import tv.beltenia.app.serials.presenters.SerialDetailsPresenter

class SerialDetailsFragmentLambda8(
    private val classId: Int,
    private val target: Any,
) : Function0<Unit> {

    override operator fun invoke() {
        when (classId) {
            0 -> {
                val fragment = target as SerialDetailsFragment
                (fragment.presenter as SerialDetailsPresenter).load(
                    fragment.serialId,
                    true,
                    false
                )
                (fragment.presenter as SerialDetailsPresenter).loadPurchaseStatus(fragment.serialId)
            }
            else -> {
                val channelInfoBannersRecyclerView = target as ChannelInfoBannersRecyclerView
                // Only auto-scroll while the banners are actually visible on screen
                var isVisibleOnScreen = false
                if (channelInfoBannersRecyclerView.isShown) {
                    // The view's global visible rect is intersected with the full display
                    // rectangle; intersect returns false when they do not overlap, as with a rect
                    // starting at x 2000 on a display 1920 pixels wide.
                    val rect = Rect()
                    channelInfoBannersRecyclerView.getGlobalVisibleRect(rect)
                    val displayMetrics = channelInfoBannersRecyclerView.context.resources.displayMetrics
                    isVisibleOnScreen = rect.intersect(Rect(0, 0, displayMetrics.widthPixels, displayMetrics.heightPixels))
                }
                // Scrolling only in the idle state keeps the callback from interrupting a drag or
                // a smooth scroll already running.
                if (isVisibleOnScreen &&
                    channelInfoBannersRecyclerView.scrollState == RecyclerView.SCROLL_STATE_IDLE
                ) {
                    // Targets the item after the first fully visible one, for example position 3
                    // when position 2 is fully visible; a result of -1 would give position 0.
                    channelInfoBannersRecyclerView.smoothScrollToPosition(channelInfoBannersRecyclerView.bannersLayoutManager.findFirstCompletelyVisibleItemPosition() + 1)
                }
            }
        }
    }
}
