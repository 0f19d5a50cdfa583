package tv.beltenia.app.radio

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import tv.beltenia.app.App
import tv.beltenia.app.BackendApp
import tv.beltenia.app.ViewRecorder
import tv.beltenia.app.radio.list.RadioListPresenter
import tv.beltenia.app.radio.list.RadioListView
import tv.beltenia.app.tv.radio.RadioStationItem

/** The radio screen's list, through the presenter RadioListFragment joins. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BackendApp::class)
class RadioListTest {

    @Test
    fun radioStationsLoad() {
        val presenter = App.component.viewModelFactory().create(RadioListPresenter::class.java)
        val view = ViewRecorder(RadioListView::class.java)
        presenter.attachView(view.view)
        presenter.load(isRefresh = false)
        @Suppress("UNCHECKED_CAST")
        val stations = view.await("showContent")[1] as List<RadioStationItem>
        presenter.detachView()
        assertTrue(stations.isNotEmpty())
        assertTrue(stations.none { it.isPlaying })
    }
}
