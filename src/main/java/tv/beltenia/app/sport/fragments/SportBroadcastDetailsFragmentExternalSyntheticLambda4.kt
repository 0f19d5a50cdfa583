/*
 * A countdown tick that redraws the remaining time until the broadcast starts.
 */
package tv.beltenia.app.sport.fragments

import tv.beltenia.app.sport.models.BroadcastDetails

class SportBroadcastDetailsFragmentExternalSyntheticLambda4(
    private val fragment: SportBroadcastDetailsFragment,
    private val details: BroadcastDetails
) : Function0<Unit> {
    override fun invoke() {
        // The tick is skipped once the binding is gone, because the view it would update no longer
        // exists.
        if (fragment._binding != null) {
            fragment.updateCountdown(details.startTime)
        }
    }
}
