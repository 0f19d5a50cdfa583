package tv.beltenia.app.tv.auth

import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import tv.beltenia.app.App
import tv.beltenia.app.BackendApp
import tv.beltenia.app.R
import tv.beltenia.app.tv.TvScreens.click
import tv.beltenia.app.tv.TvScreens.settle
import tv.beltenia.app.tv.TvScreens.texts
import tv.beltenia.app.tv.auth.fragments.TvLoginFragment
import tv.beltenia.app.tv.main.TvMainActivity
import tv.beltenia.app.tv.main.fragments.MainFragment

/**
 * Signing in on the TV by QR code: Settings, the sign-in card, the code shown on the TV is confirmed
 * by a signed-in phone (the backend's `POST auth/confirm-code`); the TV's polling gets the session
 * and the sign-in screen closes.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BackendApp::class, qualifiers = "television")
class TvQrSignInTest {

    @Test
    fun confirmedQrCodeSignsTheTvInAndClosesTheScreen() {
        val activity = Robolectric.buildActivity(TvMainActivity::class.java).setup().get()
        settle()
        val main = activity.supportFragmentManager.findFragmentById(android.R.id.content) as MainFragment
        main.selectTab(MainFragment.TAB_SETTINGS)
        settle()
        click(activity.window.decorView, activity.getString(R.string.login))
        settle()
        assertTrue(activity.supportFragmentManager.findFragmentById(android.R.id.content) is TvLoginFragment)
        val shown = texts(activity.window.decorView).joinToString(" ")
        val code = Regex("code (\\d+)").find(shown)?.groupValues?.get(1) ?: throw AssertionError(shown)

        val phoneToken = Regex("\"token\":\"([^\"]+)\"").find(post("auth/signin", "username" to "test@example.com", "password" to "secret123"))!!.groupValues[1]
        post("auth/confirm-code", "token" to phoneToken, "code" to code)
        settle(30, stepMs = 500) // the TV asks every 5 s

        assertTrue(App.component.getAuthManager().isAuthorized())
        assertFalse(activity.supportFragmentManager.findFragmentById(android.R.id.content) is TvLoginFragment)
    }

    private fun post(path: String, vararg fields: Pair<String, String>): String {
        val connection = URL(BackendApp.backend.baseUrl() + path).openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.outputStream.use { out ->
            out.write(fields.joinToString("&") { (k, v) -> k + "=" + URLEncoder.encode(v, "UTF-8") }.toByteArray())
        }
        return connection.inputStream.bufferedReader().readText()
    }
}
