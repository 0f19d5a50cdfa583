package tv.beltenia.app.settings.fragments

import android.view.View
import tv.beltenia.app.auth.fragments.LoginFragment
import tv.beltenia.app.base.mvp.getMainActivity
import tv.beltenia.app.tv.notifications.itempresenters.NotificationItemView

// Shared click listener: id 0 opens the login screen from the preferences,
// any other id runs the action of a notification item view.
class PreferencesFragmentLambda1(private val classId: Int, private val target: Any) : View.OnClickListener {

    /**
     * The cast depends on the id: with 0 the target must be a PreferencesFragment, and with any
     * other id a NotificationItemView, or the cast throws ClassCastException.
     */
    override fun onClick(view: View) {
        when (classId) {
            0 -> {
                (target as PreferencesFragment).getMainActivity()
                    ?.replaceFragment(LoginFragment.create(), false)
            }

            else -> {
                val itemView = target as NotificationItemView
                val item = itemView.item
                // When the view has no bound item, a click does nothing.
                if (item != null) {
                    itemView.onAction.invoke(item)
                }
            }
        }
    }
}
