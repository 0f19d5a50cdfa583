/*
 * Marks every item of the fragment's channel and telecast lists as changed so their rows rebind,
 * running as a suspend lambda inside a coroutine scope.
 */
package tv.beltenia.app.tv.player.fragments

import android.text.format.DateUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

// Redraws the channel and telecast lists every 30 seconds while the scope is active
internal class RefreshChannelViews(
    private val fragment: PlayerProgrammeFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The loop stops once the scope is cancelled, and delay also throws on cancellation, so
        // the wait ends too.
        while (scope.isActive) {
            // 30 × 1000 ms gives a 30000 ms wait before each refresh, so the first redraw comes 30
            // s after start.
            val delayMs = 30 * DateUtils.SECOND_IN_MILLIS
            delay(delayMs)
            for (recyclerView in listOf(fragment.channelsView, fragment.telecastsView)) {
                val adapter = recyclerView.adapter
                // A list with no adapter attached is skipped.
                if (adapter != null) {
                    adapter.notifyItemRangeChanged(0, adapter.itemCount)
                }
            }
        }
    }
}
