package ru.vk.store.sdk.review

import android.content.Context
import android.os.Looper
import java.util.concurrent.atomic.AtomicReference
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.rustore.sdk.appupdate.manager.RuStoreAppUpdateManagerFactory
import ru.rustore.sdk.core.exception.RuStoreNotInstalledException
import ru.rustore.sdk.core.tasks.Task

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = android.app.Application::class)
class RuStoreReviewManagerTest {

    private val context: Context = RuntimeEnvironment.getApplication()

    private fun <T> Task<T>.resultIdlingMain(): Result<T> {
        val result = AtomicReference<Result<T>?>(null)
        addOnCompleteListener { result.set(it) }
        val deadline = System.currentTimeMillis() + 10_000
        while (result.get() == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        return result.get()!!
    }

    @Test
    fun reviewRequestFailsWithoutTheStoreApp() {
        val manager = RuStoreReviewManagerFactory.create(context)

        val result = manager.requestReviewFlow().resultIdlingMain()

        assertTrue(result.exceptionOrNull() is RuStoreNotInstalledException)
    }

    @Test
    fun updateInfoFailsWithoutTheStoreApp() {
        val manager = RuStoreAppUpdateManagerFactory.create(context)

        val result = manager.getAppUpdateInfo().resultIdlingMain()

        assertTrue(result.exceptionOrNull() is RuStoreNotInstalledException)
    }
}
