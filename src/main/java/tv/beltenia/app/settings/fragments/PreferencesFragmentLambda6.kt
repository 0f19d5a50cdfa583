/*
 * On click, opens a new ChooseThemeFragment through the fragment's main activity; nothing happens
 * when mainActivity is null.
 */
package tv.beltenia.app.settings.fragments

import android.view.View
import tv.beltenia.app.base.mvp.mainActivity
import tv.beltenia.app.settings.theme.ChooseThemeFragment

class PreferencesFragmentLambda6(
    private val fragment: PreferencesFragment
) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.mainActivity?.replaceFragment(ChooseThemeFragment())
    }
}
