package tv.beltenia.app.search

import android.view.KeyEvent
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import tv.beltenia.app.App
import tv.beltenia.app.BackendApp
import tv.beltenia.app.R
import tv.beltenia.app.ViewRecorder
import tv.beltenia.app.main.activities.MainActivity
import tv.beltenia.app.main.fragments.MainFragment
import tv.beltenia.app.search.contracts.SearchContent
import tv.beltenia.app.search.contracts.SearchContract
import tv.beltenia.app.search.models.SearchContentItem
import tv.beltenia.app.search.models.SearchContentRow
import tv.beltenia.app.search.models.SearchContentType
import tv.beltenia.app.search.presenters.SearchPresenter
import tv.beltenia.app.search.views.SearchBarView
import tv.beltenia.app.tv.TvScreens.settle

/** Search, through the presenter SearchFragment builds, and back on its search bar. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BackendApp::class)
class SearchTest {

    @Test
    fun searchingForAChannelNameFindsTheChannel() {
        val component = App.component
        val presenter = SearchPresenter(component.provideApiService(), component.provideAuthManager(), component.yandexMetrica())
        val view = ViewRecorder(SearchContract.View::class.java)
        presenter.attachView(view.view)
        presenter.load("новости")
        val content = view.await("showContent")[0] as SearchContent
        val channelRow = content.feed.rows.filterIsInstance<SearchContentRow>().first { it.type == SearchContentType.CHANNEL }
        assertTrue(channelRow.items.any { (it as SearchContentItem).name == "Новости 24" })
    }

    @Test
    fun backOnTheSearchBarClosesOnlyTheSearch() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.openSearch()
        settle()
        val bar = activity.findViewById<SearchBarView>(R.id.searchBarView)
        bar.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        bar.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        settle()
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.mainContainer) is MainFragment)
        assertFalse(activity.isFinishing)
    }
}
