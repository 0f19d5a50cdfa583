package tv.beltenia.app.sport

import android.os.Looper
import java.util.Calendar
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import tv.beltenia.app.App
import tv.beltenia.app.BackendApp
import tv.beltenia.app.ViewRecorder
import tv.beltenia.app.base.utils.DateTime
import tv.beltenia.app.main.activities.MainActivity
import tv.beltenia.app.sport.contracts.BroadcastsContract
import tv.beltenia.app.sport.fragments.HighlightsPlayerDetailsFragment
import tv.beltenia.app.sport.models.Event
import tv.beltenia.app.sport.models.HighlightDetails
import tv.beltenia.app.sport.presenters.BroadcastsPresenter

/** The sport schedule of one day, through the presenter BroadcastsFragment gets from the factory. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BackendApp::class)
class SportBroadcastsTest {

    @Test
    fun broadcastsOfADateLoad() {
        val today = Calendar.getInstance()
        val date = DateTime.toApiDate(today)
        val presenter = App.component.viewModelFactory().create(BroadcastsPresenter::class.java)
        val view = ViewRecorder(BroadcastsContract.View::class.java)
        presenter.attachView(view.view)
        presenter.load(date, false)
        @Suppress("UNCHECKED_CAST")
        val events = view.await("showContent")[1] as List<Event>
        val broadcasts = events.flatMap { it.broadcasts }
        assertTrue(broadcasts.isNotEmpty())
        broadcasts.forEach { assertEquals(date, DateTime.format("%1\$tY-%1\$tm-%1\$td", it.startTime)) }
    }

    @Test
    fun highlightPlayerDetailsLoadTheHighlightTheyAreGiven() {
        runBlocking { App.component.getAuthManager().processTokenResponse(App.component.getAuthApi().login("test@example.com", "secret123", "test", "android")) }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val fragment = HighlightsPlayerDetailsFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        var loaded: HighlightDetails? = null
        fragment.onPlaybackDetailsLoadedListener = { details, _ -> loaded = details }
        fragment.load("h1")
        repeat(50) { if (loaded == null) { Thread.sleep(100); shadowOf(Looper.getMainLooper()).idle() } }
        assertEquals("Голы матча", loaded?.name)
    }
}
