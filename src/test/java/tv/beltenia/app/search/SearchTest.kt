package tv.beltenia.app.search

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import tv.beltenia.app.App
import tv.beltenia.app.BackendApp
import tv.beltenia.app.ViewRecorder
import tv.beltenia.app.search.contracts.SearchContent
import tv.beltenia.app.search.contracts.SearchContract
import tv.beltenia.app.search.models.SearchContentItem
import tv.beltenia.app.search.models.SearchContentRow
import tv.beltenia.app.search.models.SearchContentType
import tv.beltenia.app.search.presenters.SearchPresenter

/** Search, through the presenter SearchFragment builds. */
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
}
