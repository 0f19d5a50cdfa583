package tv.beltenia.app.sport

import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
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
import tv.beltenia.app.R
import tv.beltenia.app.ViewRecorder
import tv.beltenia.app.auth.fragments.AuthDestination
import tv.beltenia.app.auth.fragments.LoginFragment
import tv.beltenia.app.base.utils.DateTime
import tv.beltenia.app.dvr.models.DvrTelecast
import tv.beltenia.app.main.activities.MainActivity
import tv.beltenia.app.sport.adapters.SportHomeAdapter
import tv.beltenia.app.sport.contracts.BroadcastsContract
import tv.beltenia.app.sport.fragments.HighlightsPlayerDetailsFragment
import tv.beltenia.app.sport.fragments.SportHomeRowFragment
import tv.beltenia.app.sport.models.Broadcast
import tv.beltenia.app.sport.models.BroadcastDetails
import tv.beltenia.app.sport.models.Event
import tv.beltenia.app.sport.models.HighlightDetails
import tv.beltenia.app.sport.models.Member
import tv.beltenia.app.sport.models.SportHomeBanner
import tv.beltenia.app.sport.models.SportHomeRow
import tv.beltenia.app.sport.models.formatChannelAndAge
import tv.beltenia.app.sport.presenters.BroadcastsPresenter
import tv.beltenia.app.tv.TvScreens.settle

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

    @Test
    fun anAgeLevelWithoutANameReadsAsThatAge() {
        val details = Gson().fromJson("""{"channel":"Матч ТВ","ageRestriction":{"level":18}}""", BroadcastDetails::class.java)
        assertEquals("Матч ТВ, 18+", details.formatChannelAndAge())
    }

    // The sport home screen and the screens of its rows, on broadcasts and telecasts made here.
    private val now = (System.currentTimeMillis() / 1000).toInt()

    private fun broadcast(id: String, start: Int) =
        Broadcast(id, id, start, start + 7200, listOf(Member("1", "A", null, 2), Member("2", "B", null, 1)), null, null, null, true)

    @Test
    fun bannersShowTheScoreOnceScoresAreTurnedOn() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val parent = FrameLayout(activity).also { activity.setContentView(it) }
        val holder = SportHomeAdapter.BannersRowViewHolder(parent, App.component.yandexMetrica(), {}, { 0 }, {}, { false })
        parent.addView(holder.itemView)
        val banner = SportHomeBanner("b", "Match", "broadcast", null, null, broadcast("b", now - 600), null)
        for (isScoreShown in listOf(false, true)) {
            holder.onBind(0, SportHomeAdapter.Item.Banners(listOf(banner), isScoreShown))
            settle(5)
        }
        assertTrue(holder.recyclerView.getChildAt(0).findViewById<View>(R.id.scoreTextView).isShown)
    }

    private fun showRow(row: SportHomeRow): Pair<MainActivity, RecyclerView> {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { settle() }
        activity.replaceFragment(SportHomeRowFragment.create(row))
        settle(5)
        return activity to activity.findViewById(R.id.itemsRecyclerView)
    }

    @Test
    @Config(qualifiers = "sw600dp")
    fun dateHeadersOfABroadcastRowSpanTheWholeGrid() {
        val row = SportHomeRow("broadcasts", "Live", "broadcasts", 2, null, listOf(broadcast("1", now), broadcast("2", now)), emptyList(), emptyList(), emptyList())
        val layoutManager = showRow(row).second.layoutManager as GridLayoutManager
        assertEquals(listOf(2, 1, 1), (0..2).map { layoutManager.spanSizeLookup.getSpanSize(it) })
    }

    @Test
    fun aLiveTelecastOfATelecastRowOpensLiveAndNotAnEarlierTelecastOfItsChannel() {
        fun telecast(id: String, start: Int) =
            DvrTelecast(id, id, start, start + 3600, "", "101", "Channel", "0+", 3600, true, null, null, null, System.currentTimeMillis())
        val row = SportHomeRow("sport_archive", "Archive", "telecasts", 2, null, emptyList(), emptyList(), listOf(telecast("ended", now - 7200), telecast("live", now - 600)), emptyList())
        val (activity, list) = showRow(row)
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        settle(5)
        val login = activity.supportFragmentManager.fragments.filterIsInstance<LoginFragment>().single()
        assertEquals(AuthDestination.ChannelPlayer("101", -1), login.requireArguments().get("DESTINATION_EXTRA"))
    }
}
