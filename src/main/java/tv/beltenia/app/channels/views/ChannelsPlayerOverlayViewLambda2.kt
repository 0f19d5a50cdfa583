/*
 * Swaps visibility between the overlay's channel-tabs fragment and its optional telecasts fragment
 * in one faded transaction, chosen by whether the tab is selected; the Int argument is unused.
 */
package tv.beltenia.app.channels.views

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.commit

import com.google.android.material.tabs.TabLayout

class ChannelsPlayerOverlayViewLambda2(
    private val manager: FragmentManager,
    private val tab: TabLayout.Tab,
    private val view: ChannelsPlayerOverlayView
) : Function1<Int, Unit> {

    override fun invoke(it: Int) {
        view.channelTabsFragment.let { channelTabsFragment ->
            manager.commit {
                // Fades apply only on enter and exit; the zero pop animations mean nothing plays
                // on back-stack pops.
                setCustomAnimations(android.R.animator.fade_in, android.R.animator.fade_out, 0, 0)
                if (tab.isSelected) {
                    show(channelTabsFragment)
                    view.telecastsFragment?.let { hide(it) }
                } else {
                    hide(channelTabsFragment)
                    view.telecastsFragment?.let { show(it) }
                }
            }
        }
    }
}
