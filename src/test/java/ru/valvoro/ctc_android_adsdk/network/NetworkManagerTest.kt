package ru.valvoro.ctc_android_adsdk.network

import android.net.Uri
import nsk.ads.sdk.testutil.LocalAdServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Tracking requests: each one reports back whether it reached the server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = android.app.Application::class)
class NetworkManagerTest {

    @Test
    fun unreachableTrackingUrlIsReportedAsFailed() {
        val url = LocalAdServer().use { it.url("/track") }
        val results = mutableListOf<Pair<Boolean, String>>()
        NetworkManager.touch(Uri.parse("$url?e=1")) { complete, reported, _, _ -> results += complete to reported }
        assertEquals(listOf(false to url), results)
    }
}
