package tv.beltenia.app.pin.ageControl

import android.view.View
import androidx.fragment.app.Fragment

import tv.beltenia.app.tv.auth.fragments.TvLoginFragment
import tv.beltenia.app.tv.base.utils.replaceFragment
import tv.beltenia.app.tv.serials.fragments.AdultLibraryFeedFragment

// Shared click handler: 0 navigates back from the age control settings,
// any other id opens the login screen from the adult library feed.
class AgeControlSettingsClickListener(
    val classId: Int,
    val fragment: Fragment
) : View.OnClickListener {
    /**
     * The cast depends on classId, so the id passed in must match the fragment type, or a
     * ClassCastException follows.
     */
    override fun onClick(view: View) {
        when (classId) {
            0 -> {
                val frag = (fragment as AgeControlSettingsFragment)
                frag.activity?.onBackPressedDispatcher?.onBackPressed()
            }

            else -> {
                val frag = (fragment as AdultLibraryFeedFragment)
                // Set before navigating so the feed fragment knows to request focus again when it
                // is shown later.
                frag.pendingRequestFocus = true
                frag.activity?.replaceFragment(TvLoginFragment.create())
            }
        }
    }
}
