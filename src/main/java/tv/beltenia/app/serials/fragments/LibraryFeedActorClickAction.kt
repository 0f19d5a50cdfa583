/*
 * Opens filtered results for a tapped actor. It turns the actor's deeplink into filters and uses
 * the feed fragment's library id to pick the preset.
 */
package tv.beltenia.app.serials.fragments

import tv.beltenia.app.base.mvp.getMainActivity
import tv.beltenia.app.serials.models.Actor
import tv.beltenia.app.serials.models.FilterResponse
import tv.beltenia.app.serials.models.getFiltersFromDeeplink

class LibraryFeedActorClickAction(private val fragment: LibraryFeedFragment) : (Actor) -> Unit {
    override fun invoke(actor: Actor) {
        // A deeplink that yields no filters ends the click without any navigation.
        val filters = getFiltersFromDeeplink(actor.deeplink) ?: return
        fragment.getMainActivity()?.replaceFragment(
            SerialsFilterResultsFragment.create(
                FilterResponse.PresetParams.find(fragment.libraryId),
                filters,
                false,
                actor.name
            )
        )
    }
}
