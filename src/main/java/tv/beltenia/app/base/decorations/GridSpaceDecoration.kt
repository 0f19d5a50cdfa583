package tv.beltenia.app.base.decorations

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Spreads spacing evenly between the columns of a grid (none at the outer edges) and puts
 * spacingVert above every row but the first. The span count is read on each pass, so a changed
 * column count is picked up.
 */
class GridSpaceDecoration(
    private val layoutManager: RecyclerView.LayoutManager,
    private val spacing: Int,
    private val spacingVert: Int = spacing,
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) {
            outRect.set(0, 0, 0, 0)
            return
        }
        val gridLayoutManager = layoutManager as? GridLayoutManager
        val spanCount = gridLayoutManager?.spanCount ?: 1
        val lookup = gridLayoutManager?.spanSizeLookup
        val column = lookup?.getSpanIndex(position, spanCount) ?: 0
        val row = lookup?.getSpanGroupIndex(position, spanCount) ?: position

        val left = column * spacing / spanCount
        val right = spacing - (column + 1) * spacing / spanCount
        val top = if (row > 0) spacingVert else 0
        if (parent.layoutDirection == View.LAYOUT_DIRECTION_RTL) {
            outRect.set(right, top, left, 0)
        } else {
            outRect.set(left, top, right, 0)
        }
    }
}
