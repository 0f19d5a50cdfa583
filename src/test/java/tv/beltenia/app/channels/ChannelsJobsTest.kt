package tv.beltenia.app.channels

import java.net.URL
import java.util.Calendar
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import tv.beltenia.app.App
import tv.beltenia.app.BackendApp
import tv.beltenia.app.ViewRecorder
import tv.beltenia.app.base.utils.DateTime
import tv.beltenia.app.channels.contracts.ChannelTabsContract
import tv.beltenia.app.channels.contracts.ChannelsContract
import tv.beltenia.app.channels.contracts.TelecastsContract
import tv.beltenia.app.channels.fragments.ChannelsFragment
import tv.beltenia.app.channels.models.Category
import tv.beltenia.app.channels.models.Channel
import tv.beltenia.app.channels.models.Telecast
import tv.beltenia.app.channels.presenters.ChannelTabsPresenter
import tv.beltenia.app.channels.presenters.TelecastsPresenter
import tv.beltenia.app.player.contracts.ChannelsPlayerContract
import tv.beltenia.app.player.models.ChannelContentExtra
import tv.beltenia.app.player.models.Content
import tv.beltenia.app.player.models.Media
import tv.beltenia.app.player.presenters.ChannelsPlayerPresenter

/** Browsing channels and the TV guide, through the presenters the channel screens use. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BackendApp::class)
class ChannelsJobsTest {

    @Test
    fun categoriesAndChannelsLoadAndAChannelStreamResolves() {
        val tabs = App.component.viewModelFactory().create(ChannelTabsPresenter::class.java)
        val tabsView = ViewRecorder(ChannelTabsContract.View::class.java)
        tabs.attachView(tabsView.view)
        tabs.load(false)
        @Suppress("UNCHECKED_CAST")
        val categories = tabsView.await("showContent")[1] as List<Category>
        assertTrue(categories.isNotEmpty())

        // The channels page of the first tab, injected as ChannelsFragment gets its presenter.
        val presenter = ChannelsFragment().also { App.component.inject(it) }.presenter
        val channelsView = ViewRecorder(ChannelsContract.View::class.java)
        presenter.attachView(channelsView.view)
        presenter.load(categories.first().id, false)
        @Suppress("UNCHECKED_CAST")
        val channels = channelsView.await("showContent")[0] as List<Channel>
        assertTrue(channels.isNotEmpty())

        val player = App.component.viewModelFactory().create(ChannelsPlayerPresenter::class.java)
        val playerView = ViewRecorder(ChannelsPlayerContract.View::class.java)
        player.attachView(playerView.view)
        val channel = channels.first()
        player.loadStream(Content(channel.id, channel.name, extra = ChannelContentExtra(channel, 0)))
        val media = playerView.await("setMedia")[0] as Media
        assertEquals(channel.id, media.content.id)
        assertTrue(URL(media.stream.url).readText().startsWith("#EXTM3U"))
    }

    @Test
    fun aGuestIsAskedToSignInForAPaidChannel() {
        val paid = runBlocking { App.component.channelsRepository().load("all", false) }.channels.first { it.id == "104" }
        val player = App.component.viewModelFactory().create(ChannelsPlayerPresenter::class.java)
        val view = ViewRecorder(ChannelsPlayerContract.View::class.java)
        player.attachView(view.view)
        player.loadStream(Content(paid.id, paid.name, extra = ChannelContentExtra(paid, 0)))
        view.await("showPermissionDeniedError")
        assertTrue(view.calls.none { it.first == "setMedia" })
    }

    @Test
    fun todaysGuideOfAChannelCoversNow() {
        val presenter = App.component.viewModelFactory().create(TelecastsPresenter::class.java)
        val view = ViewRecorder(TelecastsContract.View::class.java)
        presenter.attachView(view.view)
        presenter.load("101", DateTime.toApiDate(Calendar.getInstance()), false)
        @Suppress("UNCHECKED_CAST")
        val telecasts = view.await("showContent")[0] as List<Telecast>
        val now = System.currentTimeMillis() / 1000
        assertTrue(telecasts.toString(), telecasts.any { it.startTime <= now && now < it.endTime })
    }
}
