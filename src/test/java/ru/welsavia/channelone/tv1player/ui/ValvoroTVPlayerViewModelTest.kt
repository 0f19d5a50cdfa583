package ru.welsavia.channelone.tv1player.ui

import android.os.Looper
import android.view.LayoutInflater
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.welsavia.channelone.tv1player.R
import ru.welsavia.channelone.tv1player.di.module.FragmentModuleImpl
import ru.welsavia.channelone.tv1player.entities.Quality
import ru.welsavia.channelone.tv1player.entities.Subtitle
import ru.welsavia.channelone.tv1player.entities.VideoProperties
import ru.welsavia.channelone.tv1player.player.CommonPlayerInterface
import ru.welsavia.channelone.tv1player.player.PlayerSubtitleState
import ru.welsavia.channelone.tv1player.player.ValvoroTVPlayerFragmentListeners
import ru.welsavia.channelone.tv1player.player.VideoPlayerImpl
import ru.welsavia.channelone.tv1player.player.listeners.OnSubtitlesAvailableListener
import ru.welsavia.channelone.tv1player.util.PlayerSubtitleStateBus
import ru.welsavia.channelone.tv1player.widget.LiveStreamControlsView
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

    @Test
    fun autoAfterAFixedQualityLiftsThatQualitysSizeLimit() {
        val context = RuntimeEnvironment.getApplication()
        val module = FragmentModuleImpl()
        val videoPlayer = VideoPlayerImpl(context, false)
        // The stream's video tracks, as the player lists them once it has loaded them
        module.videoPlayer = object : CommonPlayerInterface by videoPlayer {
            override val availableVideoProperties = listOf(VideoProperties(1080, 1920, 5_000_000), VideoProperties(360, 640, 800_000))
        }
        val model = module.provideViewModelFactory().create(ValvoroTVPlayerViewModel::class.java)
        val root = LayoutInflater.from(context).inflate(R.layout.valvoro_tv_player_fragment, null)
        model.pendingFragmentViewParams = ValvoroTVPlayerViewModel.FragmentViewParams(
            LiveStreamControlsView(context), root.findViewById(R.id.ad_container), root.findViewById(R.id.tvis_container), root.findViewById(R.id.player_view), 0L
        )
        model.resumePlayback()
        val player = model.valvoroTVPlayer!!

        player.setQuality(Quality.q360p)
        player.setQuality(Quality.Auto)

        // The size limit the player's track selector picks the video tracks under
        val trackSelector = VideoPlayerImpl::class.java.getDeclaredField("trackSelector").apply { isAccessible = true }.get(videoPlayer) as DefaultTrackSelector
        assertEquals(Int.MAX_VALUE to Int.MAX_VALUE, trackSelector.parameters.maxVideoHeight to trackSelector.parameters.maxVideoWidth)
    }
}
