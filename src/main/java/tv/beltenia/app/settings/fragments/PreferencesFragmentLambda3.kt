/*
 * Routes one click listener to two unrelated targets, and classId decides which type target is
 * cast to.
 */
package tv.beltenia.app.settings.fragments

import android.view.View
import tv.beltenia.app.base.mvp.mainActivity
import tv.beltenia.app.settings.broadcastsettings.BroadcastSettingsFragment
import tv.beltenia.app.tv.notifications.itempresenters.NotificationItemView

// Shared listener: classId 0 opens broadcast settings, any other id handles a notification item click
class PreferencesFragmentLambda3(
    private val classId: Int,
    private val target: Any
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (classId) {
            // Target must be a PreferencesFragment here or the cast throws.
            0 -> {
                (target as PreferencesFragment).mainActivity?.replaceFragment(BroadcastSettingsFragment())
            }
            else -> {
                // Any non-zero classId requires target to be a NotificationItemView, otherwise
                // this cast throws ClassCastException.
                val itemView = target as NotificationItemView
                val item = itemView.item
                // Only an item with a non-blank action deeplink fires onAction, so a null item or
                // a blank deeplink ignores the click.
                if (!item?.actionDeeplink().isNullOrBlank()) {
                    item?.let { itemView.onAction.invoke(it) }
                }
            }
        }
    }
}
