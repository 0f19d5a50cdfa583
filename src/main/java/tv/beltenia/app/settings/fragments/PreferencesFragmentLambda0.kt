/*
 * On click, opens a new BalanceFragment through the fragment's main activity; a null mainActivity
 * makes the click do nothing.
 */
package tv.beltenia.app.settings.fragments

import android.view.View
import tv.beltenia.app.base.mvp.mainActivity

class PreferencesFragmentLambda0(
    private val fragment: PreferencesFragment
) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.mainActivity?.replaceFragment(BalanceFragment())
    }
}
