/*
 * Updates a programme row's expansion when it gains or loses focus, and refreshes its selection
 * state when the adapter is in category mode.
 */
package tv.beltenia.app.tv.player.fragments

import android.view.View

internal class ProgrammeAdapterFocusListener(
    private val adapter: PlayerProgrammeFragment.ProgrammeAdapter,
    private val holder: PlayerProgrammeFragment.ProgrammeAdapter.Holder,
    private val item: PlayerProgrammeFragment.Item
) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        adapter.updateExpansion(holder, hasFocus)
        if (adapter.category) {
            adapter.updateSelectionState(holder, item)
        }
        val position = holder.getBindingAdapterPosition()
        // A holder that loses focus, or is unbound (position -1), reports nothing to the select
        // callback.
        if (hasFocus && position >= 0) {
            adapter.onSelect.invoke(Integer.valueOf(position))
        }
    }
}
