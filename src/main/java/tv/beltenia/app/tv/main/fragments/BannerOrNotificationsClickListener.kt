/*
 * Sends a click either to a caller-supplied action or, for any nonzero kind, opens the
 * notifications screen through the main activity, tagging it with a source argument.
 */
package tv.beltenia.app.tv.main.fragments

import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import tv.beltenia.app.base.mvp.getMainActivity
import tv.beltenia.app.notifications.fragments.NotificationsFragment
import tv.beltenia.app.settings.fragments.PreferencesFragment

/**
 * Click listener shared by the banner action (kind 0) and the notifications preference (any other kind).
 */
class BannerOrNotificationsClickListener(private val kind: Int, private val target: Any) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val action = target as () -> Unit
                action.invoke()
            }
            else -> {
                val mainActivity = (target as PreferencesFragment).getMainActivity()
                // With no main activity there is no navigation; the click is dropped rather than
                // failing.
                if (mainActivity != null) {
                    // Notifications are opened from the profile screen
                    val fragment: Fragment = NotificationsFragment()
                    // Arguments are set before replaceFragment so they are in place when the
                    // fragment is attached.
                    fragment.arguments = bundleOf("source" to "PROFILE")
                    mainActivity.replaceFragment(fragment, false)
                }
            }
        }
    }
}
