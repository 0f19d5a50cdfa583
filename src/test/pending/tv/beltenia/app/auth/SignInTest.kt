package tv.beltenia.app.auth

import android.content.Context
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import tv.beltenia.app.analytics.AppsFlyer
import tv.beltenia.app.analytics.YandexMetrica
import tv.beltenia.app.api.ApiModule
import tv.beltenia.app.api.models.ApiException
import tv.beltenia.app.auth.contracts.LoginContract
import tv.beltenia.app.auth.contracts.PasswordContract
import tv.beltenia.app.auth.models.LoginType
import tv.beltenia.app.auth.models.QrCode
import tv.beltenia.app.auth.presenters.LoginPresenter
import tv.beltenia.app.auth.presenters.PasswordPresenter
import tv.beltenia.app.base.Preferences
import tv.torvatec.app.openapi.api.UserApi

/**
 * Signing in with a login and a password against a stand-in backend on 127.0.0.1: the login is
 * looked up, then the password is sent and the session stored; an empty login is refused before
 * any request.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = android.app.Application::class)
class SignInTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    private lateinit var server: HttpServer
    private val requests = CopyOnWriteArrayList<String>()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    private lateinit var preferences: Preferences
    private lateinit var loginPresenter: LoginPresenter
    private lateinit var passwordPresenter: PasswordPresenter
    private lateinit var authManager: AuthManager

    @Before
    fun setUp() {
        if (FirebaseApp.getApps(context).isEmpty()) {
            FirebaseApp.initializeApp(
                context,
                FirebaseOptions.Builder()
                    .setApplicationId("1:1:android:1")
                    .setProjectId("test")
                    .setApiKey("test-api-key")
                    .setGcmSenderId("1")
                    .build()
            )
        }

        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/v3/nexus/user/exists") { exchange ->
            val login = query(exchange)["login"]
            requests += "exists $login"
            respond(exchange, 200, """{"exists": ${login == USER}}""")
        }
        server.createContext("/v3/auth/signin") { exchange ->
            val form = form(exchange)
            requests += "signin ${form["username"]}"
            if (form["username"] == USER && form["password"] == PASSWORD) {
                respond(exchange, 200, """{"token": "session-1", "expire": 3600, "accessToken": "refresh-1", "userId": "42", "sat": false}""")
            } else {
                respond(exchange, 400, """{"code": 401, "details": "Wrong login or password"}""")
            }
        }
        server.start()

        preferences = Preferences(context)
        preferences.backendHost = "http://127.0.0.1:${server.address.port}/v3/"

        val apiModule = ApiModule()
        val authModule = AuthModule()
        val gson = apiModule.provideGson()
        val errorInterceptor = apiModule.provideErrorInterceptor(gson)
        val idsManager = authModule.provideIdsManager(scope, context, preferences)
        val okHttpClient = apiModule.provideOkHttpClient(context, errorInterceptor, idsManager)
        val retrofit = apiModule.provideRetrofit(preferences, gson, okHttpClient)
        val authApi = authModule.provideAuthApi(retrofit)
        val powManager = authModule.providePowManager(retrofit.create(UserApi::class.java))
        val yandexMetrica = YandexMetrica()
        val appsFlyer = AppsFlyer()
        authManager = AuthManager(scope, preferences, authApi, idsManager, yandexMetrica, appsFlyer, errorInterceptor)

        loginPresenter = LoginPresenter(authApi, idsManager, authManager, YandexSignInManager(), appsFlyer, yandexMetrica, powManager)
        passwordPresenter = PasswordPresenter(authApi, idsManager, authManager, appsFlyer, yandexMetrica)
    }

    @After
    fun tearDown() {
        server.stop(0)
        scope.cancel()
    }

    @Test
    fun signsInWithLoginAndPassword() {
        val loginView = RecordingLoginView()
        loginPresenter.attachView(loginView)

        loginPresenter.checkUserExists(USER, null)
        waitFor { loginView.passwordStep != null }

        // The account exists, so the next step asks for its password.
        assertEquals(USER to null, loginView.passwordStep)
        assertEquals(listOf("exists $USER"), requests)

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val passwordView = RecordingPasswordView()
        passwordPresenter.attachView(passwordView)

        passwordPresenter.login(activity, USER, PASSWORD)
        waitFor { passwordView.finished || passwordView.error != null }

        assertNull(passwordView.error)
        assertTrue(passwordView.finished)
        assertEquals(listOf("exists $USER", "signin $USER"), requests)
        // The session from the answer is kept and survives a restart.
        assertTrue(authManager.isAuthorized())
        assertEquals("42", authManager.getUserId())
        assertEquals("session-1", Preferences(context).getString("token"))
    }

    @Test
    fun wrongPasswordShowsTheServersError() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val passwordView = RecordingPasswordView()
        passwordPresenter.attachView(passwordView)

        passwordPresenter.login(activity, USER, "wrong")
        waitFor { passwordView.finished || passwordView.error != null }

        assertFalse(passwordView.finished)
        assertEquals(401, passwordView.error?.code)
        assertFalse(authManager.isAuthorized())
    }

    @Test
    fun emptyLoginIsRefusedWithoutARequest() {
        val loginView = RecordingLoginView()
        loginPresenter.attachView(loginView)

        loginPresenter.checkUserExists("   ", null)
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(loginView.invalidInput)
        assertNull(loginView.passwordStep)
        assertTrue(requests.isEmpty())
    }

    @Test
    fun unknownLoginIsReported() {
        val loginView = RecordingLoginView()
        loginPresenter.attachView(loginView)

        loginPresenter.checkUserExists("nobody@example.com", "secret")
        waitFor { loginView.notFound != null }

        assertEquals("nobody@example.com" to LoginType.EMAIL, loginView.notFound)
        assertNull(loginView.passwordStep)
    }

    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun query(exchange: HttpExchange): Map<String, String> = decode(exchange.requestURI.rawQuery)

    private fun form(exchange: HttpExchange): Map<String, String> =
        decode(exchange.requestBody.readBytes().toString(Charsets.UTF_8))

    private fun decode(text: String?): Map<String, String> =
        text.orEmpty().split('&').filter { it.contains('=') }.associate {
            val (key, value) = it.split('=', limit = 2)
            URLDecoder.decode(key, "UTF-8") to URLDecoder.decode(value, "UTF-8")
        }

    private fun respond(exchange: HttpExchange, status: Int, body: String) {
        val bytes = body.toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private class RecordingLoginView : LoginContract.View {
        var passwordStep: Pair<String, String?>? = null
        var notFound: Pair<String, LoginType>? = null
        var invalidInput = false

        override fun showPasswordFragment(login: String, password: String?) {
            passwordStep = login to password
        }

        override fun showAccountNotFound(login: String, type: LoginType) {
            notFound = login to type
        }

        override fun showInvalidInput() {
            invalidInput = true
        }

        override fun showToast(message: String) = Unit
        override fun showToast(messageRes: Int) = Unit
        override fun showRegisterLoginFragment(login: String?) = Unit
        override fun setCredentials(login: String, password: String?) = Unit
        override fun showQr(qr: QrCode) = Unit
        override fun showSmsLoginFragment(loginNumber: String) = Unit
        override fun finishWithResult() = Unit
        override fun showLoading() = Unit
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
        const val USER = "user@example.com"
        const val PASSWORD = "secret"
    }
}
