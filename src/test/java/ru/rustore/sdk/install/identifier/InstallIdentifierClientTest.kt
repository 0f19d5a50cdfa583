package ru.rustore.sdk.install.identifier

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.rustore.sdk.core.tasks.Task
import ru.rustore.sdk.install.identifier.internal.di.ServiceLocator
import ru.vk.store.sdk.install.identifier.InstallIdentifierCallback
import ru.vk.store.sdk.install.identifier.InstallIdentifierProvider

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = android.app.Application::class)
class InstallIdentifierClientTest {

    private val context: Context = RuntimeEnvironment.getApplication()

    private val action = "ru.vk.store.provider.RuStoreInstallIdentifierProvider"

    /** The store app's identifier service, standing in for RuStore; counts how often it is asked. */
    private val calls = AtomicInteger()
    private val storeAnswer = AtomicReference("install-id-1")
    private val storeService = object : InstallIdentifierProvider.Stub() {
        override fun get(packageName: String, callback: InstallIdentifierCallback) {
            calls.incrementAndGet()
            callback.onSuccess(storeAnswer.get())
        }
    }

    private fun <T> Task<T>.awaitIdlingMain(): T {
        val result = AtomicReference<Result<T>?>(null)
        addOnCompleteListener { result.set(it) }
        val deadline = System.currentTimeMillis() + 10_000
        while (result.get() == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        return result.get()!!.getOrThrow()
    }

    @Test
    fun theInstallIdentifierIsReadOnceAndKept() {
        val component = ComponentName("ru.vk.store", "ru.vk.store.InstallIdentifierService")
        shadowOf(context.packageManager).apply {
            addServiceIfNotPresent(component)
            addIntentFilterForService(component, IntentFilter(action))
        }
        shadowOf(context as android.app.Application).apply {
            setComponentNameAndServiceForBindServiceForIntent(Intent(action).setComponent(component), component, storeService)
            // Android does not call onServiceDisconnected for the app's own unbindService.
            setUnbindServiceCallsOnServiceDisconnected(false)
        }

        val client = ServiceLocator.getInstance(context).installIdentifierClient

        assertEquals("install-id-1", client.getInstallationId().awaitIdlingMain())
        storeAnswer.set("install-id-2")
        assertEquals("install-id-1", client.getInstallationId().awaitIdlingMain())
        assertEquals(1, calls.get())
    }
}
