/*
 * Passes a long press on a programme row to the adapter's optional long-click callback.
 */
package tv.beltenia.app.tv.player.fragments

import android.view.View

internal class ProgrammeAdapterLongClickListener(
    private val holder: PlayerProgrammeFragment.ProgrammeAdapter.Holder,
    private val adapter: PlayerProgrammeFragment.ProgrammeAdapter
) : View.OnLongClickListener {
    override fun onLongClick(view: View): Boolean {
        val position = holder.getBindingAdapterPosition()
        val onLongClick = adapter.onLongClick
        // Returning false when there is no callback or the holder is unbound leaves the long press
        // unconsumed.
        if (position < 0 || onLongClick == null) {
            return false
        }
        onLongClick.invoke(Integer.valueOf(position))
        return true
    }
}
