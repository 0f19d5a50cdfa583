package tv.beltenia.app.home

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import tv.beltenia.app.App
import tv.beltenia.app.BackendApp
import tv.beltenia.app.ViewRecorder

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
}
