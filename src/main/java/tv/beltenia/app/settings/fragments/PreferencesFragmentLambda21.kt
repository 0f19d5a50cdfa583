/*
 * On click, opens MainSettingsFragment through the main activity; nothing happens when no main
 * activity is found.
 */
package tv.beltenia.app.settings.fragments

import android.view.View
import tv.beltenia.app.base.mvp.getMainActivity
import tv.beltenia.app.settings.mainsettings.MainSettingsFragment

class PreferencesFragmentLambda21(private val fragment: PreferencesFragment) :
    View.OnClickListener {
    override fun onClick(view: View) {
        fragment.getMainActivity()?.replaceFragment(MainSettingsFragment())
    }
}
