package tv.beltenia.app.home

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.media3.ui.PlayerView
import androidx.recyclerview.widget.RecyclerView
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
import tv.beltenia.app.tv.TvScreens.settle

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

    private fun playerView(v: View): PlayerView? =
        v as? PlayerView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { playerView(g.getChildAt(it)) } }
}
