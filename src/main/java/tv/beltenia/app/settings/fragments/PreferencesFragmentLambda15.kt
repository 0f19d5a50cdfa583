/*
 * On click, restarts the app process by calling ProcessPhoenix.triggerRebirth with the fragment's
 * activity.
 */
package tv.beltenia.app.settings.fragments

import android.view.View
import com.jakewharton.processphoenix.ProcessPhoenix

class PreferencesFragmentLambda15(private val fragment: PreferencesFragment) :
    View.OnClickListener {
    override fun onClick(view: View) {
        ProcessPhoenix.triggerRebirth(fragment.activity)
    }
}
