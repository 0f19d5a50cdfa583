/*
 * On click, opens a ContactSupportFragment created with a null argument through the fragment's
 * main activity; a null mainActivity skips it.
 */
package tv.beltenia.app.settings.fragments

import android.view.View
import tv.beltenia.app.base.mvp.mainActivity

class PreferencesFragmentLambda8(
    private val fragment: PreferencesFragment
) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.mainActivity?.replaceFragment(ContactSupportFragment.create(null))
    }
}
