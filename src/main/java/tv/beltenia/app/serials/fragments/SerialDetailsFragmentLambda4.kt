/*
 * Handles an actor tap: it reports the actor name to analytics, turns the actor's deeplink into a
 * filter request, and opens filter results titled with that name.
 */
package tv.beltenia.app.serials.fragments

import kotlin.Unit

import tv.beltenia.app.base.mvp.getMainActivity
import tv.beltenia.app.serials.models.Actor
import tv.beltenia.app.serials.models.FilterResponse
import tv.beltenia.app.serials.models.getFiltersFromDeeplink

class SerialDetailsFragmentLambda4(
    private val fragment: SerialDetailsFragment
) : Function1<Actor, Unit> {
    override fun invoke(actor: Actor) {
        // Analytics is sent before parsing, so the tap is reported even when the deeplink yields
        // no request.
        fragment.yandexMetrica.serialDetailsActorClick(actor.name)
        // A null request ends the call here and no screen opens.
        val request = getFiltersFromDeeplink(actor.deeplink) ?: return
        fragment.getMainActivity()?.replaceFragment(
            SerialsFilterResultsFragment.create(
                FilterResponse.PresetParams.EMPTY,
                request,
                isMarkerVisible = false,
                title = actor.name,
                isFromActors = true
            )
        )
    }

}
