/*
 * On click, opens UpdatesFragment with the release notes and url of featuresManager.update.
 */
package tv.beltenia.app.settings.fragments

import android.view.View
import tv.beltenia.app.base.mvp.getMainActivity

class PreferencesFragmentLambda16(private val fragment: PreferencesFragment) :
    View.OnClickListener {
    override fun onClick(view: View) {
        // When no update is set, the click does nothing.
        val update = fragment.featuresManager.update ?: return

        fragment.getMainActivity()?.replaceFragment(
            UpdatesFragment.create(update.releaseNotes, update.url),
            false,
        )
    }
}
