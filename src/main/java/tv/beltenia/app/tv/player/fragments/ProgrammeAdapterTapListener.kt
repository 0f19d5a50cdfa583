/*
 * Sends a tap on a programme row to the adapter's click callback, using the holder's current
 * binding position.
 */
package tv.beltenia.app.tv.player.fragments

import android.view.View

internal class ProgrammeAdapterTapListener(
    private val holder: PlayerProgrammeFragment.ProgrammeAdapter.Holder,
    private val adapter: PlayerProgrammeFragment.ProgrammeAdapter
) : View.OnClickListener {
    override fun onClick(view: View) {
        val position = holder.getBindingAdapterPosition()
        // Unbound holders report -1 and are ignored.
        if (position >= 0) {
            adapter.onClick.invoke(Integer.valueOf(position))
        }
    }
}
