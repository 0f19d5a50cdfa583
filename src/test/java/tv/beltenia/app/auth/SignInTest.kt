package tv.beltenia.app.auth

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import tv.beltenia.app.App
import tv.beltenia.app.BackendApp
import tv.beltenia.app.api.models.ApiException
import tv.beltenia.app.auth.contracts.LoginContract
import tv.beltenia.app.auth.contracts.PasswordContract
import tv.beltenia.app.auth.models.LoginType
import tv.beltenia.app.auth.models.QrCode
import tv.beltenia.app.auth.presenters.LoginPresenter
import tv.beltenia.app.auth.presenters.PasswordPresenter

/**
 * Signing in with a login and a password against the backend replacement, through the presenters
 * the sign-in screens get from App.component: the password is sent and the session stored; a wrong
 * password shows the server's error; an empty login is refused before any request.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BackendApp::class)
class SignInTest {

    private val authManager = App.component.getAuthManager()

    @Test
    fun signsInWithLoginAndPassword() {
        val view = RecordingPasswordView()
        login(view, USER, PASSWORD)

        assertNull(view.error)
        // The session from the answer is kept and is accepted by the server. (The screen then
        // offers to save the password through Google Play services, which this machine lacks.)
        assertTrue(authManager.isAuthorized())
        assertTrue(App.component.preferences().getString("token").orEmpty().isNotEmpty())
        assertEquals(USER, runBlocking { authManager.loadProfile() }?.email)
    }

    @Test
    fun wrongPasswordShowsTheServersError() {
        val view = RecordingPasswordView()
        login(view, USER, "wrong")

        assertFalse(view.finished)
        assertEquals(541, view.error?.code)
        assertEquals("Неверный пароль", view.error?.metadata?.details)
        assertFalse(authManager.isAuthorized())
    }

    @Test
    fun emptyLoginIsRefusedWithoutARequest() {
        val loginPresenter = App.component.viewModelFactory().create(LoginPresenter::class.java)
        val view = RecordingLoginView()
        loginPresenter.attachView(view)

        loginPresenter.checkUserExists("   ", null)
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(view.invalidInput)
        // Loading is shown only once a request starts.
        assertFalse(view.loading)
        assertNull(view.passwordStep)
    }

    private fun login(view: RecordingPasswordView, login: String, password: String) {
        val presenter = App.component.viewModelFactory().create(PasswordPresenter::class.java)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        presenter.attachView(view)
        presenter.login(activity, login, password)
        for (i in 0 until 1000) {
            if (view.finished || view.error != null || authManager.isAuthorized()) break
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    private class RecordingLoginView : LoginContract.View {
        var passwordStep: String? = null
        var invalidInput = false
        var loading = false

        override fun showPasswordFragment(login: String, password: String?) {
            passwordStep = login
        }

        override fun showInvalidInput() {
            invalidInput = true
        }

        override fun showLoading() {
            loading = true
        }

        override fun showAccountNotFound(login: String, type: LoginType) = Unit
        override fun showToast(message: String) = Unit
        override fun showToast(messageRes: Int) = Unit
        override fun showRegisterLoginFragment(login: String?) = Unit
        override fun setCredentials(login: String, password: String?) = Unit
        override fun showQr(qr: QrCode) = Unit
        override fun showSmsLoginFragment(loginNumber: String) = Unit
        override fun finishWithResult() = Unit
        override fun showContent() = Unit
        override fun finishSuccessfully() = Unit
        override fun showError(error: ApiException) = Unit
    }

    private class RecordingPasswordView : PasswordContract.View {
        var finished = false
        var error: ApiException? = null

        override fun finishSuccessfully() {
            finished = true
        }

        override fun showError(error: ApiException) {
            this.error = error
        }

        override fun showCredentialsSaved() = Unit
        override fun showLoading() = Unit
        override fun showContent() = Unit
    }

    private companion object {
        const val USER = "test@example.com"
        const val PASSWORD = "secret123"
    }
}
