/*
 * Mirrors the items of a ViewPager2 adapter as tabs and steers D-pad focus between those tabs and
 * the pager. setupWithViewPager stores the pager and hooks its adapter, and each adapter change
 * rebuilds the whole tab row, carrying focus over by item id. Focusing or clicking a tab moves the
 * pager to that tab's index. The focus overrides send vertical moves to the current page's tab,
 * stop horizontal moves out of the pager from pulling focus back, and hold focus at the first and
 * last tab.
 */
package tv.beltenia.app.tv.main

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.TooltipCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import tv.beltenia.app.R
import tv.beltenia.app.base.extensions.getDrawableCompat
import androidx.viewpager2.widget.ViewPager2

class LeanbackTabLayout constructor(
    context: Context,
    attributeSet: AttributeSet?
) : TabLayout(context, attributeSet, 0) {
    /**
     * Adapter item ids in tab order, rebuilt with the tabs; used to find the focused tab's id
     * before a rebuild and its new index after it.
     */
    private val tabItemIds = arrayListOf<Long>()
    private var viewPager: ViewPager2? = null
    /**
     * True while tabs are rebuilt, so the focus changes caused by removing, adding and refocusing
     * tabs do not move the pager or the selection.
     */
    private var isPopulatingTabs = false

    var onTabFocusChangedListener: ((position: Int, tab: Tab, hasFocus: Boolean) -> Unit)? = null
    var onTabCreatedListener: ((position: Int, tab: Tab) -> Unit)? = null

    /**
     * Returns with nothing changed if there is no pager, no adapter, or the first child is not a
     * LinearLayout tab strip.
     */
    private fun populateTabsFromPagerAdapter() {
        val viewPager = this.viewPager ?: return
        val adapter = viewPager.adapter ?: return
        (getChildAt(0) as? LinearLayout)?.let {
            // Remembers the focused tab by item id, not position: with ids 10, 20, 30 and focus on
            // index 1, id 20 is kept, and if the new ids are 20, 30, focus goes to index 0.
            val selectedItemId =
                (0 until it.childCount).firstOrNull { childIndex -> it.getChildAt(childIndex).hasFocus() }
                    ?.let { selectedIndex -> tabItemIds.getOrNull(selectedIndex) }
            isPopulatingTabs = true
            removeAllTabs()
            tabItemIds.clear()
            for (i in 0 until adapter.itemCount) {
                tabItemIds.add(adapter.getItemId(i))
                val tab = newTab()
                tab.view.apply {
                    // Disable long click on the tab view
                    isLongClickable = false

                    // Make the tab view focusable for D-pad navigation
                    isFocusable = true
                    isFocusableInTouchMode = true

                    // Looks up this view's current index in the strip rather than using i, moves
                    // the pager there and marks only that child selected.
                    setOnFocusChangeListener { v, hasFocus ->
                        if (hasFocus && !isPopulatingTabs) {
                            for (childIndex in 0 until it.childCount) {
                                val childView = it.getChildAt(childIndex)
                                if (v == childView) {
                                    viewPager.setCurrentItem(childIndex, true)
                                    childView.isSelected = true
                                } else {
                                    childView.isSelected = false
                                }
                            }
                        }
                        // Fires on both gain and loss, also during a rebuild, with the position
                        // captured when the tab was made.
                        onTabFocusChangedListener?.invoke(i, tab, hasFocus)
                    }

                    setOnClickListener { v ->
                        for (childIndex in 0 until it.childCount) {
                            if (v == it.getChildAt(childIndex)) {
                                viewPager.setCurrentItem(childIndex, true)
                            }
                        }
                    }
                    background = this@LeanbackTabLayout.getDrawableCompat(R.drawable.tv_background_rounded_tabs_selector)
                }
                onTabCreatedListener?.invoke(i, tab)

                // Remove the tooltip from the tab view
                TooltipCompat.setTooltipText(tab.view, null)

                // Appends at the end without selecting, so adding tabs does not itself change the
                // selection.
                addTab(tab, tabCount, false)
            }
            // indexOf gives -1 when the item is gone, which focusTab ignores.
            selectedItemId?.let { focusTab(tabItemIds.indexOf(it)) }
            // Cleared only after the refocus above, so that requestFocus does not trigger the
            // pager move in the focus listener.
            isPopulatingTabs = false
        }
    }

    override fun addFocusables(views: ArrayList<View>, direction: Int, focusableMode: Int) {
        val viewPagerHasFocus = viewPager?.hasFocus() ?: false
        val tabContainerHasFocus = this.hasFocus()
        val tabStrip = getChildAt(0) as? LinearLayout
        // Vertical moves offer only the tab at the pager's current item; if that view is missing
        // this layout offers nothing, and with no pager it falls back to the default search.
        if ((direction == View.FOCUS_DOWN || direction == View.FOCUS_UP) && tabStrip != null && tabStrip.childCount > 0) {
            // If user presses down or up, we only add currently selected tab as focusable
            viewPager?.let {
                val selectedView = tabStrip.getChildAt(it.currentItem)
                selectedView?.let {
                    views.add(it)
                }
                return
            }
        } else if ((direction == View.FOCUS_LEFT || direction == View.FOCUS_RIGHT) && !tabContainerHasFocus && viewPagerHasFocus) {
            // If we exit the pager horizontally, don't allow tabs to capture focus back
            return
        }
        super.addFocusables(views, direction, focusableMode)
    }

    override fun focusSearch(focused: View, direction: Int): View? {
        (getChildAt(0) as? LinearLayout)?.let {
            if (it.childCount > 0) {
                // Keep focus on the first/last tab instead of moving it out horizontally
                if ((direction == View.FOCUS_LEFT && (it.getChildAt(0) == focused))
                    || (direction == View.FOCUS_RIGHT && (it.getChildAt(it.childCount - 1) == focused))
                ) {
                    return focused
                }
            }
        }
        return super.focusSearch(focused, direction)
    }

    fun focusTab(index: Int) {
        // Negative indexes are ignored; an index past the last tab finds no child and does
        // nothing.
        if (index < 0) {
            return
        }
        val tabStrip = getChildAt(0) as? LinearLayout
        if (tabStrip != null) {
            tabStrip.getChildAt(index)?.requestFocus()
        }
    }

    override fun onFocusChanged(
        gainFocus: Boolean,
        direction: Int,
        previouslyFocusedRect: Rect?
    ) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)

        val tabStrip = getChildAt(0) as? LinearLayout
        if (gainFocus && tabStrip != null) {
            // Posted so the redirect runs after the current focus change finishes; focus and tab
            // count are checked again because they may change before it runs.
            post {
                viewPager?.let {
                    val selectedIndex = it.currentItem
                    if (hasFocus() && selectedIndex < tabStrip.childCount) {
                        tabStrip.getChildAt(selectedIndex)?.requestFocus()
                    }
                }
            }
        }
    }

    /**
     * Call after the pager has an adapter, since with none no observer is registered. Tabs are not
     * built here but on the adapter's next change notification, and each call registers another
     * observer.
     */
    fun setupWithViewPager(viewPager: ViewPager2) {
        this.viewPager = viewPager
        viewPager.adapter?.apply {
            registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
                override fun onChanged() {
                    populateTabsFromPagerAdapter()
                }

                override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
                    populateTabsFromPagerAdapter()
                }

                override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
                    populateTabsFromPagerAdapter()
                }

                override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                    populateTabsFromPagerAdapter()
                }

                override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                    populateTabsFromPagerAdapter()
                }

                override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
                    populateTabsFromPagerAdapter()
                }
            })
        }
    }

}
