package tv.beltenia.app.tv.channels

import android.view.KeyEvent
import android.view.View
import androidx.leanback.widget.ListRow
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import tv.beltenia.app.BackendApp
import tv.beltenia.app.channels.models.Channel
import tv.beltenia.app.tv.TvScreens.find
import tv.beltenia.app.tv.TvScreens.settle
import tv.beltenia.app.tv.channels.fragments.ReorderAction
import tv.beltenia.app.tv.channels.fragments.TvChannelsFragment
import tv.beltenia.app.tv.main.TvMainActivity
import tv.beltenia.app.tv.main.fragments.MainFragment
import tv.beltenia.app.tv.sport.fragments.TvSportHomeFragment

/** The TV tab's channels: moving a channel with the remote, and how long its key handling lives. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BackendApp::class, qualifiers = "television")
class TvChannelsTest {

    @Test
    fun closedChannelsTabLeavesNoKeyListenerOnTheActivity() {
        val activity = Robolectric.buildActivity(TvMainActivity::class.java).setup().get()
        settle()
        val main = activity.supportFragmentManager.findFragmentById(android.R.id.content) as MainFragment
        main.selectTab(MainFragment.TAB_CHANNELS)
        settle()
        val channels = main.childFragmentManager.fragments.filterIsInstance<TvChannelsFragment>().single()
        main.selectTab(MainFragment.TAB_SPORT)
        settle()
        // A broadcast card replaces the tabs with no way back
        val sport = main.childFragmentManager.fragments.single { it.isResumed } as TvSportHomeFragment
        val cards = (0 until sport.adapter.size()).map { sport.adapter.get(it) }.filterIsInstance<ListRow>().single { it.headerItem?.name == "Трансляции" }
        sport.onItemViewClickedListener.onItemClicked(null, cards.adapter.get(0), null, cards)
        settle()
        assertFalse(channels.isAdded)
        assertNull(activity.onKeyListener)
    }

    @Test
    fun selectWhileMovingAChannelEndsTheMoveWithoutPlayingIt() {
        val activity = Robolectric.buildActivity(TvMainActivity::class.java).setup().get()
        settle()
        val main = activity.supportFragmentManager.findFragmentById(android.R.id.content) as MainFragment
        main.selectTab(MainFragment.TAB_CHANNELS)
        settle()
        val channels = main.childFragmentManager.fragments.single { it.isResumed } as TvChannelsFragment
        val feed = channels.channelsFeedAdapter
        val channel = (0 until feed.size()).map { feed.get(it) }.filterIsInstance<ListRow>()
            .flatMap { row -> (0 until row.adapter.size()).map { row.adapter.get(it) } }
            .filterIsInstance<Channel>().first { it.name == "Новости 24" }
        var card: View? = find(activity.window.decorView, "Новости 24")
        while (card != null && !card.hasOnClickListeners()) card = card.parent as? View
        card!!.requestFocus()
        ReorderAction(channels, channel).invoke()
        settle(2)
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER))
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER))
        settle(2)
        assertNull(feed.reorderingChannel)
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
