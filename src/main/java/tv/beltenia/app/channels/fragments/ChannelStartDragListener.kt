/*
 * Starts dragging the given RecyclerView.ViewHolder through the fragment's itemTouchHelper, and
 * does nothing while that helper is null.
 */
package tv.beltenia.app.channels.fragments

import androidx.recyclerview.widget.RecyclerView

class ChannelStartDragListener(val fragment: ChannelsFragment) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        val holder = p1 as RecyclerView.ViewHolder
        fragment.itemTouchHelper?.startDrag(holder)
    }
}
