/*
 * On click, opens PaymentFragment.create(null, true) through the main activity, and does nothing
 * when no main activity is found.
 */
package tv.beltenia.app.settings.fragments

import android.view.View
import tv.beltenia.app.base.mvp.getMainActivity
import tv.beltenia.app.payment.fragments.PaymentFragment

class PreferencesFragmentLambda13(private val fragment: PreferencesFragment) :
    View.OnClickListener {
    override fun onClick(view: View) {
        fragment.getMainActivity()?.replaceFragment(PaymentFragment.create(null, true))
    }
}
