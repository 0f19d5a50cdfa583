package ru.welsavia.channelone.tv1player.ui

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Space (px) after every item of a horizontal list; the first item also gets firstItemSpacing before
 * it.
 */
class ItemSpacingDecoration(
    private val context: Context,
    private val itemSpacing: Int,
    private val firstItemSpacing: Int = itemSpacing,
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        outRect.left = if (position == 0) firstItemSpacing else 0
        outRect.right = itemSpacing
    }
}
