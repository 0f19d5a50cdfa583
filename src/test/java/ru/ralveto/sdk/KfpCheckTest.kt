package ru.ralveto.sdk

import com.misavel.prevention.AntiFraudInit
import com.misavel.prevention.mobile_kit.KfpLoginResult
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.ralveto.sdk.kfp.AntiFraudWrapper
import ru.ralveto.sdk.objects.GidConfig

/**
 * The sign-in kit's device check (KFP): a client provider that reports ready is used as it is;
 * otherwise the kit falls back to its own check through the device-check service.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class KfpCheckTest {

    private val results = mutableListOf<Pair<Boolean, Throwable?>>()

    @Before
    fun setUp() {
        val config = GidConfig(
            clientId = "tv-client",
            baseUrl = "http://127.0.0.1:9",
            backendBaseUrl = "http://127.0.0.1:9",
            scope = "openid",
            deviceType = "android",
            oauth2RedirectUri = "/callback",
        )
        GidServiceLocator.reset(RuntimeEnvironment.getApplication(), config)
        AntiFraudInit.activeServiceBundle = null
    }

    @Test
    fun readyClientProviderPassesTheCheck() {
        GidServiceLocator.register(IKfpProvider::class.java, object : IKfpProvider {
            override fun checkKfpAvailable(callback: (Boolean, Throwable?) -> Unit) = callback(true, null)
        })

        KfpManager.initSdk("http://127.0.0.1:9/events") { ok, error -> results += ok to error }

        assertEquals(listOf(true to null), results)
        assertTrue(KfpProviderWrapper.instanceId!!.isNotEmpty())
    }

    @Test
    fun withoutTheDeviceCheckServiceTheFallbackCheckFails() {
        KfpManager.initSdk("http://127.0.0.1:9/events") { ok, error -> results += ok to error }

        assertEquals(1, results.size)
        assertFalse(results[0].first)
        assertTrue(results[0].second is IllegalStateException)
        // nothing reaches a service that is not running
        assertFalse(AntiFraudWrapper().sendLogin("tenant", KfpLoginResult.SUCCESS) { })
        assertFalse(AntiFraudWrapper().isActive)
    }

    @Test
    fun notReadyClientProviderFallsBackToTheKitsOwnCheck() {
        GidServiceLocator.register(IKfpProvider::class.java, object : IKfpProvider {
            override fun checkKfpAvailable(callback: (Boolean, Throwable?) -> Unit) = callback(false, null)
        })

        KfpManager.initSdk("http://127.0.0.1:9/events") { ok, error -> results += ok to error }

        assertEquals(1, results.size)
        assertFalse(results[0].first)
    }

    @Test
    fun disabledCheckReportsNoSuccessAndNoError() {
        KfpManager.disableSdk { ok, error -> results += ok to error }
        KfpProviderWrapper.checkKfp { ok, error -> results += ok to error }

        assertEquals(false to null, results[0])
        assertFalse(results[1].first)
        // a later init turns the check on again
        results.clear()
        GidServiceLocator.register(IKfpProvider::class.java, object : IKfpProvider {
            override fun checkKfpAvailable(callback: (Boolean, Throwable?) -> Unit) = callback(true, null)
        })
        KfpManager.initSdk("http://127.0.0.1:9/events") { ok, error -> results += ok to error }
        assertEquals(listOf(true to null), results)
    }
}
