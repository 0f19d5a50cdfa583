package tv.beltenia.app.tv.settings

import androidx.fragment.app.Fragment
import androidx.leanback.app.RowsSupportFragment
import androidx.leanback.widget.ListRow
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import tv.beltenia.app.App
import tv.beltenia.app.BackendApp
import tv.beltenia.app.R
import tv.beltenia.app.tv.TvScreens.click
import tv.beltenia.app.tv.TvScreens.settle
import tv.beltenia.app.tv.main.LeanbackTabLayout
import tv.beltenia.app.tv.main.TvMainActivity
import tv.beltenia.app.tv.main.fragments.MainFragment
import tv.beltenia.app.tv.notifications.fragments.TvNotificationsFragment
import tv.beltenia.app.tv.settings.fragments.DebugFragment
import tv.beltenia.app.tv.settings.fragments.LogoutConfirmationFragment
import tv.beltenia.app.tv.settings.fragments.ThemeFragment
import tv.beltenia.app.tv.settings.itempresenters.SettingsItem

/** The Settings tab of a signed-in user opens theme, the backend switch, notifications and sign-out; back from each shows every tab. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BackendApp::class, qualifiers = "television")
class TvSettingsTest {

    @Test
    fun settingsCardsOpenTheirScreens() {
        val c = App.component
        c.getAuthManager().processTokenResponse(runBlocking { c.getAuthApi().login("test@example.com", "secret123", c.provideIdsManager().appId, "android") })
        val activity = Robolectric.buildActivity(TvMainActivity::class.java).setup().get()
        settle()
        val main = activity.supportFragmentManager.findFragmentById(android.R.id.content) as MainFragment
        main.selectTab(MainFragment.TAB_SETTINGS)
        settle()
        val settings = main.childFragmentManager.fragments.single { it.isResumed } as RowsSupportFragment
        val tabs = activity.findViewById<LeanbackTabLayout>(R.id.tabLayout).tabCount
        fun open(title: String): Fragment {
            val row = settings.adapter!!.get(0) as ListRow
            val card = (0 until row.adapter.size()).map { row.adapter.get(it) as SettingsItem }.single { it.title == title }
            settings.onItemViewClickedListener.onItemClicked(null, card, null, row)
            settle()
            return activity.supportFragmentManager.fragments.last()
        }
        for ((card, screen) in listOf(R.string.pref_theme to ThemeFragment::class, R.string.tv_settings_debug to DebugFragment::class, R.string.pref_notifications to TvNotificationsFragment::class)) {
            assertEquals(screen.java, open(activity.getString(card)).javaClass)
            activity.onBackPressedDispatcher.onBackPressed()
            settle()
            assertEquals(tabs, activity.findViewById<LeanbackTabLayout>(R.id.tabLayout).tabCount)
        }
        val logout = open("test@example.com") as LogoutConfirmationFragment
        click(logout.guidedActionsStylist.actionsGridView, activity.getString(R.string.logout))
        settle()
        assertFalse(c.getAuthManager().isAuthorized())
    }
}
