/*
 * Puts a Leanback title bar on a rows fragment's layout. The constructor inflates the title into
 * the grid_frame dock, optionally start-aligns its text, and pads the rows container down by the
 * browse top margin. It then wires a Leanback TitleHelper that handles focus search and showing or
 * hiding the title. The title stays visible only while the selected row position is below 1, so
 * onRowSelected must be called on every selection change.
 */
package tv.beltenia.app.tv.base.utils

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.updateLayoutParams
import androidx.leanback.app.RowsSupportFragment
import androidx.leanback.widget.BrowseFrameLayout
import androidx.leanback.widget.TitleView
import tv.beltenia.app.R
import tv.beltenia.app.base.extensions.setVisible
import androidx.leanback.widget.TitleHelper as LeanbackTitleHelper

class TitleHelper(fragment: RowsSupportFragment, rootView: View, alwaysAlignStart: Boolean) {

    val titleView: TitleView
    val leanbackTitleHelper: LeanbackTitleHelper

    init {
        val titleDockView = rootView.findViewById<View>(R.id.grid_frame) as BrowseFrameLayout
        val rowsView = rootView.findViewById<View>(R.id.container_list)

        val inflater = fragment.layoutInflater
        titleView = inflater.inflate(R.layout.lb_browse_title, titleDockView, false) as TitleView

        // Sets both text gravity and layout gravity, so the text and its frame both sit at the
        // start edge.
        if (alwaysAlignStart) {
            titleView.findViewById<TextView>(R.id.title_text)?.apply {
                gravity = Gravity.START or Gravity.CENTER_VERTICAL
                textAlignment = View.TEXT_ALIGNMENT_VIEW_START
                updateLayoutParams<FrameLayout.LayoutParams> {
                    gravity = Gravity.START or Gravity.CENTER_VERTICAL
                }
            }
        }

        titleDockView.addView(titleView)
        // Only the top padding is replaced, leaving the title clear above the first row. The other
        // sides keep their current values.
        rowsView.setPadding(
            rowsView.paddingLeft,
            fragment.resources.getDimension(R.dimen.lb_browse_rows_margin_top).toInt(),
            rowsView.paddingRight,
            rowsView.paddingBottom
        )

        leanbackTitleHelper = LeanbackTitleHelper(rootView as ViewGroup, titleView)
        // Lets focus search from the dock pass through the Leanback helper, so focus can move up
        // into the title.
        titleDockView.onFocusSearchListener = leanbackTitleHelper.onFocusSearchListener
        // Sets the first visibility from the current selection. For example, position 0 shows the
        // title and position 3 hides it.
        titleView.setVisible(fragment.selectedPosition < 1)
    }

    /**
     * For example, row 0 shows the title, while row 2 hides it.
     */
    fun onRowSelected(rowPosition: Int) {
        leanbackTitleHelper.showTitle(rowPosition < 1)
    }

    fun setTitle(title: String) {
        titleView.title = title
    }
}
