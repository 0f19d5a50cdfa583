package tv.beltenia.app.home

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.media3.ui.PlayerView
import androidx.recyclerview.widget.RecyclerView
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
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
import tv.beltenia.app.main.activities.MainActivity
import tv.beltenia.app.serials.fragments.LibraryFeedFragment
import tv.beltenia.app.tv.TvScreens.click
import tv.beltenia.app.tv.TvScreens.find
import tv.beltenia.app.tv.TvScreens.settle
import tv.beltenia.app.tv.TvScreens.texts
import tv.beltenia.app.tv.base.TvActionsPopup
import tv.beltenia.app.tv.main.TvMainActivity

/** The phone home screen, through the presenter HomeFeedFragment gets from the factory. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BackendApp::class)
class HomeFeedTest {

    @Test
    fun homeFeedLoadsItsGroups() {
        val presenter = App.component.viewModelFactory().create(HomeFeedPresenter::class.java)
        val view = ViewRecorder(HomeContract.View::class.java)
        presenter.attachView(view.view)
        presenter.load(false)
        val args = view.await("showContent")
        val feed = args[1] as HomeFeed
        assertTrue((args[2] as List<*>).isNotEmpty())
        assertTrue(feed.rows.isNotEmpty())
        assertTrue(feed.rows.any { it is PopularChannelsRow })
    }

    @Test
    fun loadWithoutReloadShowsTheCachedFeed() {
        val presenter = App.component.viewModelFactory().create(HomeFeedPresenter::class.java)
        val view = ViewRecorder(HomeContract.View::class.java)
        presenter.attachView(view.view)
        presenter.load(true)
        val loaded = view.await("showContent")[1]
        view.calls.clear()
        presenter.load(false)
        assertSame(loaded, view.await("showContent")[1])
    }

    @Test
    fun popularAndOnAirCardsOpenTheirChannelsPlayer() {
        // The popular row lists channels 101-105 and the on-air row one telecast per channel, in order.
        for ((row, channel) in listOf("Популярные каналы" to "102", "Сейчас в эфире" to "103")) {
            val controller = Robolectric.buildActivity(MainActivity::class.java).setup().also { settle() }
            val feed = controller.get().findViewById<RecyclerView>(R.id.feedRecyclerView)
            val cards = (0 until feed.adapter!!.itemCount).firstNotNullOf { p ->
                feed.scrollToPosition(p).also { settle() }
                feed.findViewHolderForAdapterPosition(p)?.itemView?.takeIf { it.findViewById<TextView>(R.id.titleTextView)?.text == row }
            }.findViewById<RecyclerView>(R.id.recyclerView)
            val index = channel.toInt() - 101
            cards.scrollToPosition(index).also { settle() }
            cards.findViewHolderForAdapterPosition(index)!!.itemView.performClick()
            controller.newIntent(shadowOf(controller.get()).nextStartedActivity).also { settle() }
            val player = controller.get().supportFragmentManager.findFragmentById(R.id.mainPlayerLayout)!!.requireView()
            val uri = playerView(player)!!.player!!.currentMediaItem!!.localConfiguration!!.uri.toString()
            assertTrue(uri, uri.contains("/hls/live/$channel/"))
        }
    }

    @Test
    fun freeContentCardOpensItsLibraryFeed() {
        // The free row offers the free section, whose feed the library screen loads by its id.
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup().also { settle() }
        val feed = controller.get().findViewById<RecyclerView>(R.id.feedRecyclerView)
        val cards = (0 until feed.adapter!!.itemCount).firstNotNullOf { p ->
            feed.scrollToPosition(p).also { settle() }
            feed.findViewHolderForAdapterPosition(p)?.itemView?.takeIf { it.findViewById<TextView>(R.id.titleTextView)?.text == "Бесплатно" }
        }.findViewById<RecyclerView>(R.id.recyclerView)
        cards.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        controller.newIntent(shadowOf(controller.get()).nextStartedActivity).also { settle() }
        val shown = controller.get().supportFragmentManager.findFragmentById(R.id.mainContainer)
        assertEquals("free", (shown as? LibraryFeedFragment)?.libraryId)
    }

    @Test
    @Config(qualifiers = "television")
    fun tvContinueWatchingCardMarksItsEpisodeWatched() {
        val c = App.component
        c.getAuthManager().processTokenResponse(runBlocking { c.getAuthApi().login("test@example.com", "secret123", c.provideIdsManager().appId, "android") })
        // The series s1 stands on the user's continue-watching row at its first episode
        val token = runBlocking { c.getAuthManager().getToken(false) }
        (URL(BackendApp.backend.baseUrl() + "cinema/mark-desired").openConnection() as HttpURLConnection).run {
            doOutput = true
            outputStream.use { it.write("seriesId=s1&token=$token".toByteArray()) }
            inputStream.close()
        }
        val activity = Robolectric.buildActivity(TvMainActivity::class.java).setup().get().also { settle() }
        var card = find(activity.window.decorView, "Тихий город")!!
        while (!card.isLongClickable) card = card.parent as View
        card.performLongClick().also { settle() }
        val popup = shadowOf(activity.application).latestPopupWindow as TvActionsPopup
        click(popup.contentView, activity.getString(R.string.continue_watch_mark_episode))
        settle()
        val shown = texts(activity.window.decorView)
        assertTrue(shown.toString(), shown.any { "Сезон 1, серия 2" in it })
    }

    private fun playerView(v: View): PlayerView? =
        v as? PlayerView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { playerView(g.getChildAt(it)) } }
}
