/*
 * Turns a broadcast click into the fragment's details screen, passing only the broadcast's id.
 */
package tv.beltenia.app.sport.fragments

import tv.beltenia.app.sport.models.Broadcast

class SportHomeRowFragmentExternalSyntheticLambda5(
    private final val fragment: SportHomeRowFragment
) : Function1<Broadcast, Unit> {
    override fun invoke(broadcast: Broadcast) {
        fragment.openBroadcastDetails(broadcast.id)
    }
}
