/*
 * On click, replaces the current screen with a new SubscriptionsFragment through the fragment's
 * main activity; when mainActivity is null the click does nothing.
 */
package tv.beltenia.app.settings.fragments

import android.view.View
import tv.beltenia.app.base.mvp.mainActivity
import tv.beltenia.app.payment.fragments.SubscriptionsFragment

class PreferencesFragmentLambda2(
    private val fragment: PreferencesFragment
) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.mainActivity?.replaceFragment(SubscriptionsFragment())
    }
}
