/*
 * When invoked, passes the stored broadcast to the fragment's openBroadcast.
 */
package tv.beltenia.app.sport.fragments

import tv.beltenia.app.sport.models.Broadcast

internal class SportHomeOpenBroadcastAction(
    private val fragment: SportHomeFragment,
    private val broadcast: Broadcast,
) : () -> Unit {
    override fun invoke() {
        fragment.openBroadcast(broadcast)
    }
}
