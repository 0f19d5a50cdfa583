/*
 * This popup action opens the fragment's details screen for the bound broadcast, using only its
 * id.
 */
package tv.beltenia.app.sport.fragments

import tv.beltenia.app.sport.models.Broadcast

class SportHomeRowOpenDetailsAction(
    private final val fragment: SportHomeRowFragment,
    private final val broadcast: Broadcast
) : Function0<Unit> {
    override fun invoke() {
        fragment.openBroadcastDetails(broadcast.id)
    }
}
