package ru.welsavia.channelone.tv1player.ui

import android.os.Looper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.welsavia.channelone.tv1player.di.module.FragmentModuleImpl
import ru.welsavia.channelone.tv1player.entities.Subtitle
import ru.welsavia.channelone.tv1player.player.PlayerSubtitleState
import ru.welsavia.channelone.tv1player.player.ValvoroTVPlayerFragmentListeners
import ru.welsavia.channelone.tv1player.player.VideoPlayerImpl
import ru.welsavia.channelone.tv1player.player.listeners.OnSubtitlesAvailableListener
import ru.welsavia.channelone.tv1player.util.PlayerSubtitleStateBus
import tv.beltenia.app.BackendApp

@RunWith(RobolectricTestRunner::class)
@Config(application = BackendApp::class)
class ValvoroTVPlayerViewModelTest {

    @After
    fun clearTheBus() {
        PlayerSubtitleStateBus.postPlayerSubtitleState(PlayerSubtitleState.Empty)
    }

    @Test
    fun theSubtitlesThePlayerFindsReachTheHostsListener() {
        val module = FragmentModuleImpl()
        module.videoPlayer = VideoPlayerImpl(RuntimeEnvironment.getApplication(), false)
        val model = module.provideViewModelFactory().create(ValvoroTVPlayerViewModel::class.java)
        val heard = mutableListOf<List<Subtitle>>()
        model.externalListeners = ValvoroTVPlayerFragmentListeners(
            onSubtitlesAvailableListener = object : OnSubtitlesAvailableListener {
                override fun onSubtitlesAvailable(subtitles: List<Subtitle>) {
                    heard += subtitles
                }
            }
        )
        val subtitles = listOf(Subtitle("ru", "Русские"))

        PlayerSubtitleStateBus.postPlayerSubtitleState(PlayerSubtitleState.AvailableSubtitlesChanged(subtitles))
        for (i in 0 until 30) {
            if (heard.isNotEmpty()) break
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idle()
        }

        assertEquals(listOf(subtitles), heard)
    }
}
