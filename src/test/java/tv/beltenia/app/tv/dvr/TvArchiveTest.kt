package tv.beltenia.app.tv.dvr

import android.content.Intent
import android.net.Uri
import androidx.leanback.widget.ListRow
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import tv.beltenia.app.BackendApp
import tv.beltenia.app.dvr.models.DvrTelecast
import tv.beltenia.app.tv.TvScreens.settle
import tv.beltenia.app.tv.dvr.fragments.DvrFeedFragment
import tv.beltenia.app.tv.dvr.fragments.DvrGridFragment
import tv.beltenia.app.tv.dvr.models.DvrMoreItem
import tv.beltenia.app.tv.main.TvMainActivity
import tv.beltenia.app.tv.main.fragments.MainFragment
import tv.beltenia.app.tv.player.fragments.ChannelPlayerFragment

/** The Archive tab: a category's "more" card opens its grid, whose past programme plays from its start. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BackendApp::class, qualifiers = "television")
class TvArchiveTest {

    @Test
    fun categoryGridPlaysAPastProgrammeFromItsStart() {
        val activity = Robolectric.buildActivity(TvMainActivity::class.java).setup().get()
        settle()
        val main = activity.supportFragmentManager.findFragmentById(android.R.id.content) as MainFragment
        main.selectTab(MainFragment.TAB_DVR)
        settle()
        val feed = main.childFragmentManager.fragments.single { it.isResumed } as DvrFeedFragment
        val docs = (0 until feed.adapter.size()).map { feed.adapter.get(it) }.filterIsInstance<ListRow>().single { it.headerItem.name == "Документальное" }
        val more = (0 until docs.adapter.size()).map { docs.adapter.get(it) }.single { it is DvrMoreItem }
        feed.onItemViewClickedListener.onItemClicked(null, more, null, docs)
        settle()
        val grid = activity.supportFragmentManager.findFragmentById(android.R.id.content) as DvrGridFragment
        val now = System.currentTimeMillis() / 1000
        val past = (0 until grid.adapter.size()).map { grid.adapter.get(it) }.filterIsInstance<DvrTelecast>().first { it.endTimestamp < now }
        grid.onItemViewClickedListener.onItemClicked(null, past, null, null)
        settle(30, stepMs = 500)
        val player = (activity.supportFragmentManager.findFragmentById(android.R.id.content) as ChannelPlayerFragment).player!!.player!!
        // The channel's archive window ends about now (a segment or two either way)
        val shownAt = System.currentTimeMillis() / 1000 - (player.duration - player.currentPosition) / 1000
        assertTrue("$shownAt in ${past.startTimestamp}..${past.endTimestamp}", player.isPlaying && shownAt in past.startTimestamp - 30 until past.endTimestamp)
    }

    @Test
    fun archiveLinkToAnUnknownCategoryShowsTheFeed() {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://tvapp.example/deeplink/tv/dvr-categories?id=unknown"))
        val activity = Robolectric.buildActivity(TvMainActivity::class.java, intent).setup().get()
        settle()
        val feed = activity.supportFragmentManager.findFragmentById(android.R.id.content) as DvrFeedFragment
        val rows = (0 until feed.adapter.size()).map { feed.adapter.get(it) }.filterIsInstance<ListRow>()
        assertTrue(rows.any { it.headerItem.name == "Документальное" })
    }
}
