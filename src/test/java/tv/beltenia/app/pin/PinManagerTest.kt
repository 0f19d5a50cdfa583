package tv.beltenia.app.pin

import android.os.Looper
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import tv.beltenia.app.App
import tv.beltenia.app.BackendApp
import tv.beltenia.app.pin.ask.AskPinContract
import tv.beltenia.app.pin.ask.AskPinPresenter

/**
 * The parental PIN: after sign-in PinManager takes the PIN from the server, a new PIN is set on
 * the server, and the PIN dialog's presenter accepts the right PIN and refuses a wrong one.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BackendApp::class)
class PinManagerTest {

    private val authManager = App.component.getAuthManager()
    private val pinManager = App.component.providePinManager()

    @Test
    fun setPinIsCheckedOnEntry() {
        signInAndAwaitPin()
        runBlocking { pinManager.setPin("2468", null) }

        // The PIN is kept by the server: a new session reads it back.
        authManager.logout()
        shadowOf(Looper.getMainLooper()).idle()
        signInAndAwaitPin()
        assertEquals("2468", pinManager.pin)

        val view = RecordingView()
        val presenter = AskPinPresenter(pinManager)
        presenter.attachView(view)
        presenter.setPin("1357")
        presenter.onContinueButtonClick(PinCheckingReason.ContentAccess(AgeRestriction.ADULT))
        presenter.setPin("2468")
        presenter.onContinueButtonClick(PinCheckingReason.ContentAccess(AgeRestriction.ADULT))
        assertEquals(listOf("error", "success"), view.answers)
    }

    /**
     * Signs in as the test user; PinManager then reads the PIN from the server ("" when none is set).
     */
    private fun signInAndAwaitPin() {
        runBlocking {
            authManager.processTokenResponse(
                App.component.getAuthApi().login("test@example.com", "secret123", App.component.provideIdsManager().appId, "android")
            )
        }
        for (i in 0 until 1000) {
            if (pinManager.pin != null) break
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    private class RecordingView : AskPinContract.View {
        val answers = mutableListOf<String>()

        override fun showAskSuccess() {
            answers += "success"
        }

        override fun showAskError() {
            answers += "error"
        }

        override fun setContinueButtonEnabled(enabled: Boolean) = Unit
        override fun showLoading() = Unit
        override fun showError(message: String?) = Unit
        override fun showRestoreSuccess() = Unit
        override fun showRestoreError(message: String?) = Unit
    }
}
