package tv.beltenia.app.settings.fragments

import android.view.View
import androidx.core.os.bundleOf
import tv.beltenia.app.base.mvp.getMainActivity
import tv.beltenia.app.notifications.fragments.NotificationsFragment
import tv.beltenia.app.tv.notifications.itempresenters.NotificationItemView

// Shared click listener: id 0 opens the notifications from the profile,
// any other id runs the action of a notification item that has a deeplink.
class PreferencesFragmentLambda18(private val classId: Int, private val target: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        when (classId) {
            // With 0 the target must be a PreferencesFragment, and otherwise a
            // NotificationItemView, or the cast throws.
            0 -> {
                (target as PreferencesFragment).getMainActivity()?.replaceFragment(
                    NotificationsFragment().apply {
                        // The "PROFILE" source differs from the bell's "PROFILE_BELL".
                        arguments = bundleOf("source" to "PROFILE")
                    },
                    false,
                )
            }

            else -> {
                val itemView = target as NotificationItemView
                // Only items whose deeplink is non-null and not blank trigger the action; other
                // clicks are ignored.
                val item = itemView.item?.takeIf { !it.actionDeeplink().isNullOrBlank() }
                if (item != null) {
                    itemView.onAction.invoke(item)
                }
            }
        }
    }
}
