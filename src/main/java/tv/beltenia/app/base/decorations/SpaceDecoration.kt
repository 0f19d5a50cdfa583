package tv.beltenia.app.base.decorations

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Puts start and top space before every item; the first item gets it only with includeFirst.
 */
class SpaceDecoration(
    private val start: Int = 0,
    private val top: Int = 0,
    private val includeFirst: Boolean = false,
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION || (position == 0 && !includeFirst)) {
            outRect.set(0, 0, 0, 0)
            return
        }
        if (parent.layoutDirection == View.LAYOUT_DIRECTION_RTL) {
            outRect.set(0, top, start, 0)
        } else {
            outRect.set(start, top, 0, 0)
        }
    }
}
