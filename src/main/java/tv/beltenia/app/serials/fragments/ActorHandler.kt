/*
 * Turns an actor click into a filtered results screen, using the actor's deeplink for filters, the
 * feed's libraryId for the preset and the actor's name as title.
 */
package tv.beltenia.app.serials.fragments

import tv.beltenia.app.base.mvp.getMainActivity
import tv.beltenia.app.serials.models.Actor
import tv.beltenia.app.serials.models.FilterResponse
import tv.beltenia.app.serials.models.getFiltersFromDeeplink

class ActorHandler(
        val fragment: LibraryFeedFragment
) : (Actor) -> Unit {

    override fun invoke(actor: Actor) {
        // A deeplink that yields no filters ends the click with no navigation.
        val filtersFromDeeplink = getFiltersFromDeeplink(actor.deeplink) ?: return
        fragment.getMainActivity()?.replaceFragment(
                SerialsFilterResultsFragment.create(
                        FilterResponse.PresetParams.find(fragment.libraryId), filtersFromDeeplink, false, title = actor.name))
    }
}
