/*
 * Switches the overlay between the channel tabs and the telecasts list in one faded fragment
 * transaction each time it is invoked.
 */
package tv.beltenia.app.channels.views

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.commit
import com.google.android.material.tabs.TabLayout

// Shows the channel tabs when the tab is selected, otherwise the telecasts
internal class ChannelTabsToggleCallback(
  private val fragmentManager: FragmentManager,
  private val tab: TabLayout.Tab,
  private val view: ChannelsPlayerOverlayView,
) : (Int) -> Unit {
  /**
   * The Int argument is ignored; only the tab's selection state at call time decides which
   * fragment is shown.
   */
  override fun invoke(value: Int) {
    val channelTabsFragment = view.channelTabsFragment
    fragmentManager.commit {
      setCustomAnimations(android.R.animator.fade_in, android.R.animator.fade_out)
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
