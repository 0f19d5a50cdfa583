/*
 * Counts clicks on this view and opens DebugPreferencesFragment starting from the fifth click.
 */
package tv.beltenia.app.settings.fragments

import android.view.View
import tv.beltenia.app.base.mvp.mainActivity
import tv.beltenia.app.settings.aboutapp.versionClickCount

class PreferencesFragmentLambda7(
    private val fragment: PreferencesFragment
) : View.OnClickListener {
    override fun onClick(v: View) {
        // versionClickCount is a shared top-level value that is not reset here, so every click
        // from the fifth onward opens the debug screen again.
        versionClickCount++
        if (versionClickCount >= 5) {
            fragment.mainActivity?.replaceFragment(DebugPreferencesFragment())
        }
    }
}
