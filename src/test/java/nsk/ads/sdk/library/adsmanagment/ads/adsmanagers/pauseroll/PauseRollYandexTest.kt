package nsk.ads.sdk.library.adsmanagment.ads.adsmanagers.pauseroll

import android.os.Bundle
import android.widget.RelativeLayout
import nsk.ads.sdk.library.adsmanagment.ads.adsmanagers.midroll.interfaces.IPauserollPlaying
import nsk.ads.sdk.library.adsmanagment.data.yandex.YandexAdsManager
import nsk.ads.sdk.library.adsmanagment.data.yandex.player.YPlayerEasy
import nsk.ads.sdk.library.adsmanagment.data.yandex.view.YandexViews
import nsk.ads.sdk.library.adsmanagment.loader.ImaSdkManager
import nsk.ads.sdk.library.configurator.NskConfiguration
import nsk.ads.sdk.library.configurator.data.EventWithStaticParams
import nsk.ads.sdk.library.configurator.data.ExtendedEventParams
import nsk.ads.sdk.library.configurator.data.MonitoringParams
import nsk.ads.sdk.library.configurator.enums.AdType
import nsk.ads.sdk.library.configurator.enums.TrackerEnum
import nsk.ads.sdk.library.configurator.trackerevents.Tracker
import nsk.ads.sdk.library.libsettings.net.NetworkTimeoutsSdk
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The pause-roll job with a Yandex ad: the ad's tracking events go out while it is the ad
 * playing, before the block ends.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = android.app.Application::class)
class PauseRollYandexTest {

    private val events = mutableListOf<TrackerEnum>()

    @After
    fun dropTracker() {
        NskConfiguration.tracker = null
    }

    @Test
    fun completedAdSendsItsEndBeforeTheBlockEnds() {
        // The SDK's network client and IMA, normally set up when the host creates the SDK.
        NskConfiguration::class.java.getDeclaredMethod("initializeStaticParts", NetworkTimeoutsSdk::class.java)
            .apply { isAccessible = true }.invoke(null, NetworkTimeoutsSdk(Bundle()))
        val context = RuntimeEnvironment.getApplication()
        ImaSdkManager.initialize(context)
        NskConfiguration.tracker = object : Tracker(null) {
            override fun sentEvent(event: EventWithStaticParams, params: ExtendedEventParams?, monitoring: MonitoringParams?) {
                events += event.eventName
            }
        }
        val yandexViews = YandexViews(context)
        val manager = PauseRollVastManager(context, object : IPauserollPlaying {
            override fun onVastAdReadyToPlay() {}
        }, RelativeLayout(context), AdType.PAUSE_ROLL, yandexViews)
        val player = YPlayerEasy(context, yandexViews.firstYandexInstreamView, "first")
        manager.setYandexListener(YandexAdsManager(player, null, 1))
        val listener = YPlayerEasy::class.java.getDeclaredField("yandexInstreamListener")
            .apply { isAccessible = true }.get(player) as YPlayerEasy.YandexInstreamListener

        // The block's last ad (no ads left to show) plays to its end.
        listener.onAdCompleted()

        assertEquals(listOf(TrackerEnum.CLIENT_CREATIVE_END, TrackerEnum.CLIENT_AD_BLOCK_END, TrackerEnum.CONTENT_BEGIN),
            events)
    }
}
