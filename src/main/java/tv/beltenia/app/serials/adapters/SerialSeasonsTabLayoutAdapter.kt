/*
 * Fills a TabLayout with custom title views and forwards tab changes to a listener.
 * selectedItemIndex remembers the last reported position, so the listener fires only when the
 * position actually changes.
 */
package tv.beltenia.app.serials.adapters

import android.util.TypedValue
import android.view.ViewGroup

import com.google.android.material.tabs.TabLayout

import tv.beltenia.app.base.extensions.onTabSelected
import tv.beltenia.app.serials.views.serialSeasons.SerialSeasonsTabView

class SerialSeasonsTabLayoutAdapter(
  val tabLayout: TabLayout,
  onTabSelectedListener: ((index: Int) -> Unit)?
) {
  var selectedItemIndex: Int = 0
  val onTabSelectedListener: ((index: Int) -> Unit)?

  init {
    this.onTabSelectedListener = onTabSelectedListener

    tabLayout.onTabSelected { _ ->
      if (tabLayout.selectedTabPosition != this.selectedItemIndex) {
        this.selectedItemIndex = tabLayout.selectedTabPosition
        this.onTabSelectedListener?.invoke(this.selectedItemIndex)
      }
    }
  }

  fun setItems(items: ArrayList<String>) {
    val tabLayout = this.tabLayout

    // Clears previous tabs so repeated calls replace the list instead of appending to it.
    tabLayout.removeAllTabs()
    val tabs: List<TabLayout.Tab> = items.map { title ->
      tabLayout.newTab().apply {
        this.customView = SerialSeasonsTabView(tabLayout.context).apply {
          this.title = ""
          this.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
          this.layoutParams =
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
          this.title = title
        }
      }
    }

    for (tab in tabs) {
      // Appends each tab at the end and selects only the first one added.
      tabLayout.addTab(tab, tabLayout.tabCount, tabLayout.tabCount == 0)
    }
  }
}
