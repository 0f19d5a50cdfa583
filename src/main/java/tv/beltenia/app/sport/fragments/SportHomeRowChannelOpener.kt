/*
 * Opens a tapped sport channel through the fragment, passing the fragment's auth manager along.
 */
package tv.beltenia.app.sport.fragments

import tv.beltenia.app.sport.models.SportHomeChannel

class SportHomeRowChannelOpener(
    private val fragment: SportHomeRowFragment,
) : (SportHomeChannel) -> Unit {
    override fun invoke(channel: SportHomeChannel) {
        fragment.openSportChannel(channel, fragment.authManager)
    }
}
