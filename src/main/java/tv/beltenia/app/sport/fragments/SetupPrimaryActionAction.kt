/*
 * Re-runs the fragment's setupPrimaryAction with the captured details, and is passed as onAdded
 * once a reminder is added.
 */
package tv.beltenia.app.sport.fragments

import tv.beltenia.app.sport.models.BroadcastDetails

class SetupPrimaryActionAction(
    private val fragment: SportBroadcastDetailsFragment,
    private val details: BroadcastDetails
) : () -> Unit {

    override fun invoke() {
        fragment.setupPrimaryAction(details)
    }
}
