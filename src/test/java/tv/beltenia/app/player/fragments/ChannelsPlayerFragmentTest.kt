package tv.beltenia.app.player.fragments

import android.app.NotificationManager
import android.media.AudioManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.media3.common.Player
import androidx.media3.ui.PlayerView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.welsavia.channelone.tv1player.player.ValvoroTVPlayerFragment
import tv.beltenia.app.App
import tv.beltenia.app.BackendApp
import tv.beltenia.app.R
import tv.beltenia.app.channels.fragments.ChannelTabsFragment
import tv.beltenia.app.channels.fragments.ChannelsFragment
import tv.beltenia.app.main.activities.MainActivity
import tv.beltenia.app.player.services.PlaybackService

/** Live TV on the phone: from the TV tab to the player of a channel. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BackendApp::class, qualifiers = "w411dp-h891dp")
class ChannelsPlayerFragmentTest {

    @Test
    fun aChannelRowOpensThePlayerWithThatChannelsStream() {
        val player = openFromTvTab("101")
        val uri = player.exo().currentMediaItem!!.localConfiguration!!.uri.toString()
        assertTrue(uri, uri.contains("/hls/live/101/"))
    }

    @Test
    fun aChannelWithAnEmbedConfigOpensTheChannelOnePlayer() {
        val player = openFromTvTab("106")
        val kit = player.childFragmentManager.fragments.single() as ValvoroTVPlayerFragment
        // The kit loads its remote config and the channel's streams, then plays the first one.
        settle()
        val uri = playerView(kit.requireView())!!.player!!.currentMediaItem!!.localConfiguration!!.uri.toString()
        assertTrue(uri, uri.contains("/hls/live/106/"))
    }

    @Test
    fun theChannelOnePlayerPlaysOnAfterAShortLossOfAudioFocus() {
        val player = openFromTvTab("106")
        val kit = player.childFragmentManager.fragments.single() as ValvoroTVPlayerFragment
        settle()
        // A phone call takes the audio focus for a while, then gives it back.
        val audioManager = player.requireContext().getSystemService(AudioManager::class.java)
        val focus = shadowOf(audioManager).lastAudioFocusRequest.listener
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT)
        settle()
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN)
        settle()
        assertTrue(player.valvoroPlayer!!.playWhenReady)
        assertTrue(playerView(kit.requireView())!!.player!!.playWhenReady)
    }

    @Test
    fun aPastProgrammePlaysFromItsStartTime() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val start = (System.currentTimeMillis() / 1000).toInt() - 30 * 60
        activity.showPlayerFragment(ChannelsPlayerFragment.create("101", start))
        settle()
        val exo = (activity.supportFragmentManager.findFragmentById(R.id.mainPlayerLayout) as ChannelsPlayerFragment).exo()
        // The live edge is now: the position lies half an hour before the end of the window.
        val expected = exo.duration - 30 * 60 * 1000L
        assertEquals(expected.toDouble(), exo.currentPosition.toDouble(), 20_000.0)
    }

    @Test
    fun aChannelPlaysOnAfterTheActivityStopsWithItsPlaybackNotification() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        controller.get().showChannel(0, "101", null)
        settle()
        controller.pause().stop()
        val started = shadowOf(controller.get().application).nextStartedService
        val service = Robolectric.buildService(PlaybackService::class.java, started).create().get()
        settle()
        assertTrue(service.playerHolder.player!!.playWhenReady)
        val manager = service.getSystemService(NotificationManager::class.java)
        val notification = shadowOf(manager).allNotifications.single()
        assertNotNull(manager.getNotificationChannel(notification.channelId))
    }

    @Test
    fun aPaidChannelsFreePreviewIsRefusedOnceItHasPlayedToItsEnd() {
        val auth = App.component.getAuthManager()
        runBlocking { auth.processTokenResponse(App.component.getAuthApi().login("test@example.com", "secret123", "test", "android")) }
        val player = openFromTvTab("104")
        val uri = player.exo().currentMediaItem!!.localConfiguration!!.uri.toString()
        assertTrue(uri, uri.contains("/hls/promo/104/"))
        // The player's clock follows the main looper's: the 30 s preview plays to its end.
        val refusal = player.getString(R.string.player_error_promo_stream_consumed)
        for (i in 0 until 60) {
            if (refusal in texts(player.requireView())) break
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        }
        assertTrue(texts(player.requireView()).toString(), refusal in texts(player.requireView()))
    }

    private fun texts(v: View): List<String> = when (v) {
        is TextView -> if (v.isShown) listOf(v.text.toString()) else emptyList()
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    private fun openFromTvTab(channelId: String): ChannelsPlayerFragment {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settle()
        activity.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.tvMenuItem
        settle()
        val main = activity.supportFragmentManager.findFragmentById(R.id.mainContainer)!!
        val tabs = main.childFragmentManager.findFragmentById(R.id.bottomNavFragmentContainer) as ChannelTabsFragment
        // A signed-in user's first tab is Favourites.
        tabs.selectCategory("all", null)
        settle()
        val page = tabs.childFragmentManager.fragments.filterIsInstance<ChannelsFragment>().first { f -> f.adapter.items.any { it.channel.id == channelId } }
        val list = page.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        val position = page.adapter.items.indexOfFirst { it.channel.id == channelId }
        list.scrollToPosition(position)
        settle()
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        settle()
        return activity.supportFragmentManager.findFragmentById(R.id.mainPlayerLayout) as ChannelsPlayerFragment
    }

    private fun ChannelsPlayerFragment.exo(): Player = playerView(requireView())!!.player!!

    private fun playerView(v: View): PlayerView? = when (v) {
        is PlayerView -> v
        is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { playerView(v.getChildAt(it)) }
        else -> null
    }

    private fun settle() = repeat(30) {
        Thread.sleep(100)
        shadowOf(Looper.getMainLooper()).idle()
    }
}
