package tv.beltenia.app.tv.main.fragments

import android.view.View
import tv.beltenia.app.auth.fragments.AuthDestination
import tv.beltenia.app.auth.fragments.LoginFragment
import tv.beltenia.app.base.mvp.getMainActivity
import tv.beltenia.app.settings.downloads.MyDownloadsFragment
import tv.beltenia.app.settings.fragments.PreferencesFragment

/**
 * Click listener shared by the banner action (kind 0) and the "My downloads" preference (any other kind).
 */
class BannerOrDownloadsClickListener(private val kind: Int, private val target: Any) : View.OnClickListener {

    /**
     * The meaning of target depends on kind, so a listener built with a mismatched pair fails with
     * ClassCastException on the first click, not at construction.
     */
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val action = target as () -> Unit
                // Kind 0 only runs the stored action; no auth check applies to banners.
                action.invoke()
            }
            else -> {
                val fragment = target as PreferencesFragment
                if (fragment.authManager.isAuthorized()) {
                    // Opened without adding to the back stack, going by the false flag; both
                    // branches replace the current screen.
                    fragment.getMainActivity()?.replaceFragment(MyDownloadsFragment(), false)
                } else {
                    // Not logged in: log in first, then continue to the downloads
                    fragment.getMainActivity()?.replaceFragment(
                        LoginFragment.create(destination = AuthDestination.MyDownloads()),
                        false
                    )
                }
            }
        }
    }
}
