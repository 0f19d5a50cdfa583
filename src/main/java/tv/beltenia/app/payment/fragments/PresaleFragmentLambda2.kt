/*
 * Two-argument callback chosen by kind: 0 ends a PresaleFragment's flow as not cancelled, and any
 * other kind rebinds a SportHomeFragment's last feed.
 */
package tv.beltenia.app.payment.fragments

import android.os.Bundle
import tv.beltenia.app.base.mvp.BaseMvpFragment
import tv.beltenia.app.reminders.ReminderTypes
import tv.beltenia.app.sport.fragments.SportHomeFragment

class PresaleFragmentLambda2(private val fragment: BaseMvpFragment<*, *>, private val kind: Int) :
    (Any?, Any?) -> Unit {
    override fun invoke(any1: Any?, any2: Any?) {
        when (kind) {
            0 -> {
                fragment as PresaleFragment
                // These casts only check the argument types and otherwise go unused; a wrong type
                // throws ClassCastException.
                any1 as String
                any2 as Bundle
                fragment.finishFlow(false)
            }
            else -> {
                fragment as SportHomeFragment
                any1 as String
                any2 as ReminderTypes?
                fragment.rebindLastFeed()
            }
        }
    }
}
