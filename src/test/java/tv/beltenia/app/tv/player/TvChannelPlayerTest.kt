package tv.beltenia.app.tv.player

import android.content.Intent
import android.view.KeyEvent
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import tv.beltenia.app.BackendApp
import tv.beltenia.app.R
import tv.beltenia.app.tv.TvScreens.click
import tv.beltenia.app.tv.TvScreens.settle
import tv.beltenia.app.tv.TvScreens.texts
import tv.beltenia.app.tv.main.TvMainActivity
import tv.beltenia.app.tv.main.fragments.MainFragment
import tv.beltenia.app.tv.player.fragments.ChannelPlayerFragment
import tv.beltenia.app.tv.player.fragments.PlayerProgrammeFragment

/**
 * A channel card of the TV tab opens the player activity, which plays the channel live from the
 * backend's stream; its programme overlay lists the channels.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BackendApp::class, qualifiers = "television")
class TvChannelPlayerTest {

    @Test
    fun channelCardPlaysTheChannelWithItsProgrammeOverlay() {
        val main = Robolectric.buildActivity(TvMainActivity::class.java).setup().get()
        settle()
        (main.supportFragmentManager.findFragmentById(android.R.id.content) as MainFragment).selectTab(MainFragment.TAB_CHANNELS)
        settle()
        click(main.window.decorView, "Новости 24")

        val started = shadowOf(main).nextStartedActivity
        assertEquals(PlayerActivity::class.java.name, started.component?.className)
        val activity = Robolectric.buildActivity(PlayerActivity::class.java, started).setup().get()
        settle(30, stepMs = 500) // the stream loads and plays; the controls hide after a while
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP)) // a key shows them
        settle()
        val player = activity.supportFragmentManager.findFragmentById(android.R.id.content) as ChannelPlayerFragment
        val shown = texts(activity.window.decorView)
        assertTrue(shown.toString(), shown.containsAll(listOf("Новости 24", activity.getString(R.string.live))))
        val stream = player.player?.player?.currentMediaItem?.localConfiguration?.uri.toString()
        assertTrue(stream, stream.startsWith(BackendApp.backend.baseUrl().substringBefore("/v3/")))

        player.requireView().findViewById<View>(R.id.recommendationsButton).performClick()
        settle(30)
        val programme = player.childFragmentManager.findFragmentByTag("PlayerProgrammeFragment") as PlayerProgrammeFragment
        val listed = texts(programme.requireDialog().window!!.decorView)
        assertTrue(listed.toString(), listed.containsAll(listOf("Все каналы", "Новости 24", "Познавательный")))
    }

    @Test
    fun programmeOverlayListsTheCategoriesInTheirConfiguredOrder() {
        val intent = Intent(RuntimeEnvironment.getApplication(), PlayerActivity::class.java).putExtra("CHANNEL_ID_EXTRA", "101")
        val activity = Robolectric.buildActivity(PlayerActivity::class.java, intent).setup().get()
        settle()
        val player = activity.supportFragmentManager.findFragmentById(android.R.id.content) as ChannelPlayerFragment
        player.requireView().findViewById<View>(R.id.recommendationsButton).performClick()
        settle(30)
        val programme = player.childFragmentManager.findFragmentByTag("PlayerProgrammeFragment") as PlayerProgrammeFragment
        val ordered = listOf("Все каналы", "Новости", "Спорт", "Детские", "Кино")
        assertEquals(ordered, texts(programme.requireDialog().window!!.decorView).filter { it in ordered }.distinct())
    }
}
