package tv.beltenia.app

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.leanback.widget.ListRow
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomnavigation.BottomNavigationView
import tv.beltenia.app.main.activities.MainActivity
import tv.beltenia.app.sport.fragments.SportHomeFragment
import tv.beltenia.app.tv.TvScreens.click
import tv.beltenia.app.tv.channels.fragments.TvChannelsFragment
import tv.beltenia.app.tv.main.LeanbackTabLayout
import tv.beltenia.app.tv.main.TvMainActivity
import tv.beltenia.app.tv.main.fragments.MainFragment
import tv.beltenia.app.tv.player.fragments.ChannelPlayerFragment
import tv.beltenia.app.tv.sport.fragments.TvBroadcastDetailsFragment
import tv.beltenia.app.tv.sport.fragments.TvHighlightPlayerFragment
import tv.beltenia.app.tv.sport.fragments.TvSportHomeFragment

/** The program's start: App, then the phone or the TV first screen with content from the backend. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BackendApp::class)
class AppStartTest {

    @Test
    fun phoneStartShowsBottomBar() {
        val activity = start(MainActivity::class.java)
        assertTrue(activity.findViewById<View>(R.id.bottomNavigationView).isShown)
        val texts = texts(activity.window.decorView)
        assertTrue(texts.toString(), texts.containsAll(listOf(activity.getString(R.string.root_menu_home), activity.getString(R.string.root_menu_profile))))
    }

    @Test
    fun phoneFirstStartPublishesTheShortcutsOfTheLoadedFeatures() {
        val activity = start(MainActivity::class.java)
        val ids = ShortcutManagerCompat.getDynamicShortcuts(activity).map { it.id }
        assertEquals(setOf("tv", "movies", "serials", "kids", "radio"), ids.toSet())
    }

    @Test
    fun phoneTabsShowTheirScreens() {
        val activity = start(MainActivity::class.java)
        val bottomBar = activity.findViewById<BottomNavigationView>(R.id.bottomNavigationView)
        // Each tab and a text its screen shows: from the backend's data, the profile's own menu.
        val tabs = listOf(
            R.id.tvMenuItem to "Все каналы",
            R.id.broadcastsMenuItem to "Южные",
            R.id.radioMenuItem to "Радио Волна",
            R.id.userMenuItem to activity.getString(R.string.pref_contact_us),
            R.id.homeMenuItem to "Популярные каналы",
        )
        for ((tab, text) in tabs) {
            bottomBar.selectedItemId = tab
            settle()
            val texts = texts(activity.window.decorView)
            assertTrue("$text in $texts", text in texts)
        }
    }

    @Test
    fun backReturnsFromAScreenOpenedFromProfile() {
        val activity = start(MainActivity::class.java)
        activity.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.userMenuItem
        settle()
        var row: View = find(activity.window.decorView, activity.getString(R.string.pref_my_downloads))!!
        while (!row.isClickable) row = row.parent as View
        row.performClick()
        settle()
        assertTrue(activity.getString(R.string.pref_contact_us) !in texts(activity.window.decorView))
        activity.onBackPressedDispatcher.onBackPressed()
        settle()
        assertTrue(activity.getString(R.string.pref_contact_us) in texts(activity.window.decorView))
    }

    @Test
    fun phoneSportHomeShowsItsListAgainAfterTheScoreSettingChanges() {
        val activity = start(MainActivity::class.java)
        activity.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.broadcastsMenuItem
        settle()
        fun all(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }
        val sport = all(activity.supportFragmentManager).filterIsInstance<SportHomeFragment>().single()
        sport.preferences.setIsShowScore(!sport.preferences.getIsShowScore())
        // The next render, as on the screen's resume, uses the other score setting
        sport.rebindLastFeed()
        settle()
        assertTrue(sport.binding.swipeRefreshLayout.isShown)
    }

    @Test
    @Config(qualifiers = "television")
    fun tvStartShowsTabsEachWithItsContent() {
        val activity = start(TvMainActivity::class.java)
        val texts = texts(activity.window.decorView)
        assertTrue(texts.toString(), texts.containsAll(listOf(activity.getString(R.string.tv), activity.getString(R.string.tv_tab_settings))))
        val main = activity.supportFragmentManager.findFragmentById(android.R.id.content) as MainFragment
        val shownByTab = mapOf(
            MainFragment.TAB_HOME to "Популярные каналы", MainFragment.TAB_CHANNELS to "Все каналы",
            MainFragment.TAB_DVR to "Фильмы", MainFragment.TAB_SPORT to "Чемпионат по футболу",
            MainFragment.TAB_MOVIES to "Долгая дорога", MainFragment.TAB_SERIALS to "Тихий город",
            MainFragment.TAB_KIDS to "Лесные друзья", MainFragment.TAB_ADULT to activity.getString(R.string.do_login),
            MainFragment.TAB_RADIO to "Радио Волна",
            MainFragment.TAB_SETTINGS to activity.getString(R.string.login),
        )
        for ((tab, shown) in shownByTab) {
            assertTrue(tab, main.selectTab(tab))
            settle()
            // The page shown is the one the pager resumed
            val page = main.childFragmentManager.fragments.single { it.isResumed }
            val pageTexts = texts(page.requireView())
            assertTrue("$tab: $pageTexts", pageTexts.any { shown in it })
        }
    }

    @Test
    @Config(qualifiers = "television")
    fun tvTabsStayAfterASeriesDetailsCloses() {
        val activity = start(TvMainActivity::class.java)
        val main = activity.supportFragmentManager.findFragmentById(android.R.id.content) as MainFragment
        val count = activity.findViewById<LeanbackTabLayout>(R.id.tabLayout).tabCount
        main.selectTab(MainFragment.TAB_SERIALS)
        settle()
        click(main.childFragmentManager.fragments.single { it.isResumed }.requireView(), "Тихий город")
        settle()
        activity.onBackPressedDispatcher.onBackPressed()
        settle()
        // The tab row is built anew with the tabs' view; another tab shows its page
        val tabs = activity.findViewById<LeanbackTabLayout>(R.id.tabLayout)
        assertEquals(count, tabs.tabCount)
        tabs.getTabAt(1)!!.view.performClick()
        settle()
        assertTrue(main.childFragmentManager.fragments.single { it.isResumed } is TvChannelsFragment)
    }

    @Test
    @Config(qualifiers = "television")
    fun tvBroadcastsTabOpensABroadcastAndPlaysARecordedMatchAndAChannel() {
        val c = App.component
        c.getAuthManager().processTokenResponse(runBlocking { c.getAuthApi().login("test@example.com", "secret123", c.provideIdsManager().appId, "android") })
        // Each card replaces the tabs with no way back (TvSportNavigation), so each starts anew
        for ((row, screen) in listOf("Трансляции" to TvBroadcastDetailsFragment::class.java, "В записи" to ChannelPlayerFragment::class.java, "Спортивные каналы" to ChannelPlayerFragment::class.java)) {
            val activity = start(TvMainActivity::class.java)
            val main = activity.supportFragmentManager.findFragmentById(android.R.id.content) as MainFragment
            main.selectTab(MainFragment.TAB_SPORT)
            settle()
            val sport = main.childFragmentManager.fragments.single { it.isResumed } as TvSportHomeFragment
            val cards = (0 until sport.adapter.size()).map { sport.adapter.get(it) }.filterIsInstance<ListRow>().single { it.headerItem?.name == row }
            sport.onItemViewClickedListener.onItemClicked(null, cards.adapter.get(0), null, cards)
            settle()
            assertEquals(screen, activity.supportFragmentManager.findFragmentById(android.R.id.content)!!.javaClass)
        }
    }

    @Test
    @Config(qualifiers = "television")
    fun tvSportHighlightPlayerClosesBackToTheTabs() {
        val activity = start(TvMainActivity::class.java)
        val main = activity.supportFragmentManager.findFragmentById(android.R.id.content) as MainFragment
        main.selectTab(MainFragment.TAB_SPORT)
        settle()
        val sport = main.childFragmentManager.fragments.single { it.isResumed } as TvSportHomeFragment
        val cards = (0 until sport.adapter.size()).map { sport.adapter.get(it) }.filterIsInstance<ListRow>().single { it.headerItem?.name == "Лучшие моменты" }
        sport.onItemViewClickedListener.onItemClicked(null, cards.adapter.get(0), null, cards)
        settle()
        val player = activity.supportFragmentManager.findFragmentById(android.R.id.content) as TvHighlightPlayerFragment
        player.closeHighlightPlayer()
        settle()
        assertTrue(activity.supportFragmentManager.findFragmentById(android.R.id.content) is MainFragment)
    }

    private fun <T : Activity> start(type: Class<T>): T {
        val activity = Robolectric.buildActivity(type).setup().get()
        settle() // the backend's answers arrive and are drawn
        return activity
    }

    private fun settle() = repeat(20) {
        Thread.sleep(100)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun find(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
