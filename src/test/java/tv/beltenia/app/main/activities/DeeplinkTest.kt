package tv.beltenia.app.main.activities

import android.app.NotificationManager
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import androidx.fragment.app.Fragment
import com.google.firebase.messaging.RemoteMessage
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import tv.beltenia.app.App
import tv.beltenia.app.BackendApp
import tv.beltenia.app.R
import tv.beltenia.app.channels.fragments.ChannelTabsFragment
import tv.beltenia.app.dvr.fragments.DvrFeedFragment
import tv.beltenia.app.firebase.MessagingService
import tv.beltenia.app.home.HomeFeedFragment
import tv.beltenia.app.main.fragments.MainFragment
import tv.beltenia.app.player.fragments.ChannelsPlayerFragment
import tv.beltenia.app.radio.details.RadioPlayerDialogFragment
import tv.beltenia.app.search.fragments.SearchFragment
import tv.beltenia.app.serials.fragments.SerialDetailsFragment
import tv.beltenia.app.sport.fragments.SportBroadcastDetailsFragment
import java.net.URL

/**
 * Deeplinks open their screens on a cold start and over another screen; an unknown link of the
 * app's scheme opens nothing (and does not come back to the app); a push's notification opens its
 * link and marks the push read.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BackendApp::class)
class DeeplinkTest {

    private val links: List<Pair<String, (MainActivity) -> Fragment?>> = listOf(
        "home" to { a -> tab(a).takeIf { it is HomeFeedFragment } },
        "tv?channel=101" to { a -> a.supportFragmentManager.findFragmentById(R.id.mainPlayerLayout).takeIf { it is ChannelsPlayerFragment && tab(a) is ChannelTabsFragment } },
        "series?id=s1&pack=serials" to { a -> screen(a).takeIf { it is SerialDetailsFragment } },
        "sport?broadcast=b3" to { a -> screen(a).takeIf { it is SportBroadcastDetailsFragment } },
        "radio/player?id=r1" to { a -> a.supportFragmentManager.findFragmentByTag("RADIO_PLAYER_TAG").takeIf { it is RadioPlayerDialogFragment } },
        "dvr" to { a -> screen(a).takeIf { it is DvrFeedFragment } },
    )

    @Test
    fun linksOpenTheirScreensOnAColdStart() {
        for ((link, shown) in links) {
            val activity = start(intentFor(link)).get()
            assertTrue(link, shown(activity) != null)
        }
    }

    @Test
    fun linksOpenTheirScreensOverAnotherScreen() {
        for ((link, shown) in links) {
            val controller = start(null)
            controller.get().replaceFragment(SearchFragment())
            settle()
            controller.newIntent(intentFor(link))
            settle()
            assertTrue(link, shown(controller.get()) != null)
        }
    }

    @Test
    fun unknownLinkOpensNothing() {
        val activity = start(intentFor("nothing/here")).get()
        assertTrue(tab(activity) is HomeFeedFragment)
        activity.deeplinkManager.process(Intent(Intent.ACTION_VIEW, Uri.parse("beltenia://app/unknown")))
        val started = shadowOf(activity).nextStartedActivity
        assertTrue(activity.packageManager.queryIntentActivities(started, 0).isEmpty())
    }

    @Test
    fun linksEndingAtASectionWithoutItsParameterLeaveTheCurrentScreen() {
        val controller = start(null)
        val shown = screen(controller.get())
        for (link in listOf("cinema", "litres", "library")) {
            controller.newIntent(intentFor(link))
            settle()
            assertTrue(link, screen(controller.get()) === shown && tab(controller.get()) is HomeFeedFragment)
        }
    }

    @Test
    fun pushNotificationOpensItsLinkAndMarksThePushRead() {
        val authManager = App.component.getAuthManager()
        runBlocking { authManager.processTokenResponse(App.component.getAuthApi().login("test@example.com", "secret123", "test", "android")) }
        val push = Bundle().apply {
            putString("deeplink", "beltenia://app/deeplink/series?id=s1&pack=serials")
            putString("notificationId", "n2")
        }
        Robolectric.setupService(MessagingService::class.java).onMessageReceived(RemoteMessage(push))
        val notificationManager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)
        val activity = start(shadowOf(shadowOf(notificationManager).allNotifications.single().contentIntent).savedIntent).get()
        assertTrue(screen(activity) is SerialDetailsFragment)
        val token = runBlocking { authManager.getToken(false) }
        val items = JSONObject(URL("${BackendApp.backend.baseUrl()}account/notifications?token=$token&offset=0&limit=20").readText()).getJSONArray("items")
        val n2 = (0 until items.length()).map { items.getJSONObject(it) }.single { it.getString("id") == "n2" }
        assertEquals(true, n2.getBoolean("isRead"))
    }

    private fun intentFor(link: String) = MainActivity.createDeeplinkIntent(RuntimeEnvironment.getApplication(), "beltenia://app/deeplink/$link", null)

    private fun start(intent: Intent?): ActivityController<MainActivity> =
        Robolectric.buildActivity(MainActivity::class.java, intent).setup().also { settle() }

    private fun screen(a: MainActivity) = a.supportFragmentManager.findFragmentById(R.id.mainContainer)

    private fun tab(a: MainActivity) = (screen(a) as? MainFragment)?.childFragmentManager?.findFragmentById(R.id.bottomNavFragmentContainer)

    private fun settle() = repeat(20) {
        Thread.sleep(100)
        shadowOf(Looper.getMainLooper()).idle()
    }
}
