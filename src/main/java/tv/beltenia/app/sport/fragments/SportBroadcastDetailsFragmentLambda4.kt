/*
 * Refreshes the countdown to the captured start time, but only while the fragment's _binding is
 * non-null, so late calls do nothing.
 */
package tv.beltenia.app.sport.fragments

import tv.beltenia.app.sport.models.BroadcastDetails

class SportBroadcastDetailsFragmentLambda4(
    private val fragment: SportBroadcastDetailsFragment,
    private val details: BroadcastDetails
) : () -> Unit {

    override fun invoke() {
        fragment._binding?.also {
            fragment.updateCountdown(details.startTime)
        }
    }
}
