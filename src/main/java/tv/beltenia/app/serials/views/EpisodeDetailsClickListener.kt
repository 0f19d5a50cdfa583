/*
 * Forwards each invoked episode to the overlay's episode-details callback; nothing happens while
 * that callback is null.
 */
package tv.beltenia.app.serials.views

import tv.beltenia.app.serials.models.Episode

internal class EpisodeDetailsClickListener(
    private val thisRef: SerialPlayerOverlayView
) : Function1<Episode, Unit> {
    override fun invoke(episode: Episode) {
        thisRef.onEpisodeDetailsClickListener?.invoke(episode)
    }
}
