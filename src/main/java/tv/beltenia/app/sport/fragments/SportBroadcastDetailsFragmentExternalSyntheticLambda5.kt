/*
 * A countdown tick that refreshes the broadcast status. Once the broadcast has ended, it stops the
 * countdown and rebuilds the primary action.
 */
package tv.beltenia.app.sport.fragments

import tv.beltenia.app.base.utils.TimeSynchronizer
import tv.beltenia.app.sport.models.BroadcastDetails

class SportBroadcastDetailsFragmentExternalSyntheticLambda5(
    private val fragment: SportBroadcastDetailsFragment,
    private val details: BroadcastDetails
) : Function0<Unit> {
    override fun invoke() {
        if (fragment._binding == null) {
            return
        }
        fragment.bindStatus(details)
        // Current time in seconds, corrected by the server time offset
        if ((System.currentTimeMillis() / 1000).toInt() - TimeSynchronizer.diff >= details.endTime) {
            fragment.countdown.stop()
            fragment.setupPrimaryAction(details)
        }
    }
}
