/*
 * Plays one Yandex Inroll ad break inside an inflated layout and reports its progress on the event
 * buses carried by ComplexSettings. prepare takes the next Inroll from the provider's data,
 * attaches playback and ad-break listeners, builds a SampleInstreamAdPlayer over the layout's
 * PlayerView and hands it to the Inroll. play suspends on the prepared flow, then plays into the
 * InstreamAdView. The prepared flag and _state are shared by prepare, the listener callbacks, play
 * and stopAd; when no Inroll is available both are set at once, so play finds a null inroll and
 * reports Stopped.
 */
package ru.valvoro.ctc_android_adsdk.view

import kotlin.Any
import android.content.Context
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.media3.ui.PlayerView

import com.yandex.mobile.ads.instream.InstreamAdBreakEventListener
import com.yandex.mobile.ads.instream.inroll.Inroll
import com.yandex.mobile.ads.instream.player.ad.InstreamAdView
import com.yandex.mobile.ads.video.playback.VideoAdPlaybackListener
import com.yandex.mobile.ads.video.playback.model.VideoAd

import java.util.concurrent.atomic.AtomicReference

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import ru.valvoro.ctc_android_adsdk.adSettings.AdSettings
import ru.valvoro.ctc_android_adsdk.adSettings.ComplexSettings
import ru.valvoro.ctc_android_adsdk.adcontentproviders.YandexInstreamContentProvider
import ru.valvoro.ctc_android_adsdk.yandex.SampleInstreamAdPlayer
import ru.valvoro.interfaces.AdView
import ru.valvoro.models.AdViewState

import tv.valvoro.ads.entries.AdData
import tv.valvoro.ads.listeners.AdProcessingEvent
import tv.valvoro.ads.listeners.AdViewEvent
import tv.valvoro.ads.utils.AdCounter

import tv.beltenia.app.R

class YandexInstreamView(context: Context) :
    FrameLayout(context, null, 0), AdView, CoroutineScope {

    /**
     * SupervisorJob keeps one failed launched block from cancelling the others; Dispatchers.Main
     * makes listener launches run on the UI thread.
     */
    override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.Main

    /**
     * Starts as Playing, so a caller reading state before prepare runs sees Playing, not Stopped.
     */
    val _state: MutableStateFlow<AdViewState> =
        MutableStateFlow(AdViewState.Playing)

    override val state: StateFlow<AdViewState> = _state.asStateFlow()

    var inroll: Inroll? = null

    var instreamAdPlayer: SampleInstreamAdPlayer? = null

    /**
     * Gate that play waits on; in this class it becomes true when no Inroll is found or when an ad
     * reports an error.
     */
    val prepared: MutableStateFlow<Boolean> = MutableStateFlow(false)

    var settings: ComplexSettings? = null

    /**
     * Copied into every AdData as requestAdCount.
     */
    var requestNum: Int = 0

    override suspend fun beginCaching() {
    }

    init {
        // attachToRoot is true, so the layout's children become children of this view and the
        // findViewById calls for the player and ad views resolve against it.
        LayoutInflater.from(context).inflate(R.layout.view_yandex_instream_v, this, true)
        // Focus lets this view receive the key events forwarded in onKeyDown.
        isFocusable = true
    }

    override suspend fun getErid(): String {
        return ""
    }

    override suspend fun getVastURL(): String {
        return ""
    }

    override suspend fun getCreativeURL(): String {
        return ""
    }

    override suspend fun getCreativeMimetype(): String {
        return ""
    }

    override suspend fun getCreativeBannerId(): String {
        return ""
    }

    /**
     * Pod status is not reported at the view level; createAdData derives it per ad instead.
     */
    override suspend fun getIsAdPod(): Boolean? {
        return null
    }


    override suspend fun prepare(data: Any?, adSettings: AdSettings, requestNum: Int) {
        // The cast accepts null, but any non-null settings object of another type throws
        // ClassCastException here.
        settings = adSettings as ComplexSettings?
        this@YandexInstreamView.requestNum = requestNum
        // poll takes the next Inroll from the wrapper's data; a null wrapper, null data or nothing
        // left to poll all leave inroll null.
        inroll = (data as YandexInstreamContentProvider.DataWrapper?)?.data?.poll()
        // Without an ad, prepared is set so a suspended play resumes instead of waiting forever,
        // and setup stops before any listener or player is created.
        if (inroll == null) {
            prepared.value = true
            _state.value = AdViewState.Stopped
            return
        }
        inroll?.setVideoAdPlaybackListener(object : VideoAdPlaybackListener {

            override fun onAdStarted(currentAd: VideoAd) {
                settings?.adViewEventBus?.post(AdViewEvent.AdStart(this@YandexInstreamView))
                // The counter is bumped before createAdData reads it, so StartPlayingAd carries
                // this ad's count: a counter at 2 is posted as 3.
                AdCounter.playAdCount.incrementAndGet()
                settings?.adProcessingEventBus?.post(
                    AdProcessingEvent.StartPlayingAd(
                        createAdData(currentAd)))
            }

            override fun onAdStopped(currentAd: VideoAd) {
            }

            override fun onAdCompleted(currentAd: VideoAd) {
                settings?.adProcessingEventBus?.post(
                    AdProcessingEvent.EndPlayingAd(createAdData(currentAd))
                )
            }

            // Posts both error events with ad-less AdData, then releases any waiting play and
            // marks the view Stopped.
            override fun onAdError(currentAd: VideoAd) {
                settings?.adProcessingEventBus?.post(
                    AdProcessingEvent.GotErrorWhileUnwrap(
                        ad = createAdData(null),
                        Exception("onAdError")
                    )
                )
                settings?.adProcessingEventBus?.post(
                    AdProcessingEvent.AdError(
                        ad = createAdData(null),
                        Exception("onAdError")
                    )
                )
                prepared.value = true
                _state.value = AdViewState.Stopped
            }

            override fun onAdSkipped(currentAd: VideoAd) {
                settings?.adProcessingEventBus?.post(
                    AdProcessingEvent.Skip
                )
            }

            override fun onAdClicked(currentAd: VideoAd) {
                settings?.adProcessingEventBus?.post(
                    AdProcessingEvent.GoTo
                )
            }

            override fun onVolumeChanged(currentAd: VideoAd, volume: Float) {
            }

            override fun onAdPaused(currentAd: VideoAd) {
            }

            override fun onAdResumed(currentAd: VideoAd) {
            }

            override fun onImpression(currentAd: VideoAd) {
            }

            // Both events carry only the counters, not the prepared ad's fields.
            override fun onAdPrepared(currentAd: VideoAd) {
                settings?.adProcessingEventBus?.post(
                    AdProcessingEvent.EndProcessingAd(createAdData(null))
                )
                settings?.adProcessingEventBus?.post(
                    AdProcessingEvent.CreativeLoaded(createAdData(null))
                )
            }
        })

        inroll?.setListener(object : InstreamAdBreakEventListener {

            override fun onInstreamAdBreakPrepared() {
                // The SDK callback is not suspending, so the work is launched on this view's main
                // scope.
                launch(
                    block = YandexInstreamViewPrepareOnInstreamAdBreakPreparedClosure3x1(
                        adSettings, this@YandexInstreamView
                    )
                )
            }

            override fun onInstreamAdBreakStarted() {
                launch(
                    block = YandexInstreamViewPrepareOnInstreamAdBreakStartedClosure3x1(adSettings)
                )
            }

            override fun onInstreamAdBreakCompleted() {
                launch(
                    block = YandexInstreamViewPrepareOnInstreamAdBreakCompletedClosure3x1(
                        adSettings, this@YandexInstreamView
                    )
                )
            }

            // Both error events are posted synchronously, before the launched block runs.
            override fun onInstreamAdBreakError(message: String) {
                settings?.adProcessingEventBus?.post(
                    AdProcessingEvent.GotErrorWhileUnwrap(
                        createAdData(null),
                        Exception(message)
                    )
                )
                settings?.adProcessingEventBus?.post(
                    AdProcessingEvent.AdError(
                        createAdData(null),
                        Exception(message)
                    )
                )
                launch(
                    block = YandexInstreamViewPrepareOnInstreamAdBreakErrorClosure3x1(
                        adSettings, message, this@YandexInstreamView
                    )
                )
            }
        })

        // Kept in instreamAdPlayer so release can reach the player's ad players later.
        val player = SampleInstreamAdPlayer(
            findViewById<PlayerView>(R.id.exo_player_view)
        )
        instreamAdPlayer = player
        // prepare suspends until this IO-dispatched block returns, so inroll.prepare below runs
        // only after it.
        withContext(
            Dispatchers.IO,
            YandexInstreamViewPrepareClosure4x1(adSettings, this@YandexInstreamView)
        )

        // The ad-break callbacks registered above are driven by the Inroll once it has this
        // player.
        inroll?.prepare(player)
    }

    override suspend fun play(breakDuration: Long, itemDuration: Int) {
        // A prepared view with a null inroll reports Stopped through the elvis branch rather than
        // starting playback.
        if (prepared.value) {
            _state.value = AdViewState.Playing
            inroll?.play(findViewById<InstreamAdView>(R.id.instream_ad_view))
                ?: run {
                    _state.value = AdViewState.Stopped
                }
        } else {
            // Wait until the ad break has been prepared, then start playing
            prepared.first(IsTruePredicate())
            // After first returns, prepared.value is true, so this call takes the first branch.
            play(breakDuration, 0)
        }
    }

    /**
     * Playback is paused at once, while the Stopped state is set in a launched coroutine on the
     * main dispatcher, after the pause.
     */
    override suspend fun stopAd() {
        inroll?.pause()
        launch {
            _state.value = AdViewState.Stopped
        }
    }

    override suspend fun getAllViews(): List<View> {
        return listOf(this)
    }

    override suspend fun getAdDuration(): Int {
        // Holds the value written by the main-thread block; it starts at 0, and a null result is
        // also returned as 0.
        val scopedView = AtomicReference<Int?>(0)
        withContext(
            Dispatchers.Main,
            YandexInstreamViewGetAdDurationClosure2(scopedView, this@YandexInstreamView)
        )
        return scopedView.get() ?: 0
    }

    /**
     * Every key press is posted to the bus before FrameLayout's default handling decides the
     * return value.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        settings?.adViewEventBus?.post(AdViewEvent.KeyPressed(keyCode, event))
        return super.onKeyDown(keyCode, event)
    }

    /**
     * A null ad yields only the two counters; a real ad adds its ids and media file, and isAdPod
     * is true only when its pod holds more than one ad, e.g. adsCount 3 gives true and 1 gives
     * false.
     */
    fun createAdData(ad: VideoAd?): AdData {
        return if (ad == null) {
            AdData(
                playAdCount = AdCounter.playAdCount.get(),
                requestAdCount = requestNum
            )
        } else {
            AdData(
                id = ad.adInfo.adId,
                contentUrl = ad.mediaFile.url,
                contentType = ad.mediaFile.mediaType,
                bannerId = ad.adInfo.bannerId,
                isAdPod = ad.adPodInfo.adsCount > 1,
                playAdCount = AdCounter.playAdCount.get(),
                requestAdCount = requestNum
            )
        }
    }

    /**
     * Releases every ad player held in the player's adPlayers map and drops its current ad
     * reference.
     */
    override fun release() {
        instreamAdPlayer?.let {
            for (i in it.adPlayers) {
                i.value.adPlayer.release()
            }
            it.currentVideoAd = null
        }
    }

}
