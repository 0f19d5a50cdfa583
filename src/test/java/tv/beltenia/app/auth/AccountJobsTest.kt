package tv.beltenia.app.auth

import android.graphics.Rect
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.textfield.TextInputLayout
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.android.controller.ActivityController
import tv.beltenia.app.App
import tv.beltenia.app.BackendApp
import tv.beltenia.app.R
import tv.beltenia.app.auth.fragments.LoginFragment
import tv.beltenia.app.auth.fragments.RegisterPasswordFragment
import tv.beltenia.app.auth.fragments.SmsCodeConfirmFragment
import tv.beltenia.app.main.activities.MainActivity
import tv.beltenia.app.main.fragments.MainFragment
import tv.beltenia.app.settings.broadcastsettings.BroadcastSettingsFragment
import tv.beltenia.app.settings.mainsettings.MainSettingsFragment
import tv.beltenia.app.settings.views.PreferenceView

/**
 * Signing up and signing in by phone from the Profile tab, as a user does: each step's screen is
 * filled in, and success brings back the tabs with the user signed in. Also the Profile tab's
 * settings switches (video settings, broadcast score), left from the sign-in screen with Back.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BackendApp::class)
class AccountJobsTest {

    private val authManager = App.component.getAuthManager()
    private lateinit var controller: ActivityController<MainActivity>
    private lateinit var activity: MainActivity

    @Before
    fun openSignIn() {
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        activity = controller.get()
        activity.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.userMenuItem
        waitFor { activity.findViewById<View>(R.id.loginContainer)?.isShown == true }
        activity.findViewById<View>(R.id.loginContainer).performClick()
        waitFor { screen() is LoginFragment }
    }

    @Test
    fun newUserSignsUpWithEmailAndPassword() {
        click(R.id.registerButton)
        type(R.id.usernameEditText, "signup@example.com")
        click(R.id.registerButton)
        waitFor { screen() is RegisterPasswordFragment }
        type(R.id.passwordEditText, "newpass1")
        type(R.id.confirmPasswordEditText, "newpass1")
        click(R.id.registerButton)
        waitFor { screen() is MainFragment }

        assertTrue(authManager.isAuthorized())
        assertEquals("signup@example.com", runBlocking { authManager.loadProfile() }?.email)
    }

    @Test
    fun phoneSignInRefusesAWrongCode() {
        type(R.id.usernameEditText, "+7 999 000-00-01")
        click(R.id.loginButton)
        waitFor { screen() is SmsCodeConfirmFragment }

        enterCode("111111")
        waitFor { codeInput(R.id.codeInput1).error != null }
        assertFalse(authManager.isAuthorized())

        enterCode("246810")
        waitFor { screen() is MainFragment }
        assertTrue(authManager.isAuthorized())
    }

    @Test
    fun phoneCodeCanBeAskedAgainAfterTheScreenTurns() {
        type(R.id.usernameEditText, "+7 999 000-00-01")
        click(R.id.loginButton)
        waitFor { screen() is SmsCodeConfirmFragment }
        waitFor { screen()!!.requireView().findViewById<View>(R.id.timerTextView).isShown }

        // Turning the device rebuilds the screen while the resend countdown (30 s) runs.
        controller.recreate()
        activity = controller.get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31))
        waitFor { screen()!!.requireView().findViewById<View>(R.id.retryButton).isShown }

        click(R.id.retryButton)
        waitFor { screen()!!.requireView().findViewById<View>(R.id.timerTextView).isShown }
        enterCode("246810")
        waitFor { screen() is MainFragment }
        assertTrue(authManager.isAuthorized())
    }

    @Test
    fun profileSettingSwitchesSaveOnATapOnTheSwitch() {
        val prefs = App.component.preferences
        val video = listOf(prefs::getIsAutoPlay, prefs::getIsBackgroundPlayback, prefs::getIsControlVolumeBrightness, prefs::getIsDataSavings, prefs::getIsPiPEnabled)
        val rows = listOf(R.id.autoPlayPreferenceView, R.id.backgroundPlaybackPreferenceView, R.id.controlVolumeBrightnessPreferenceView, R.id.dataSavingsPreferenceView, R.id.pictureInPicturePreferenceView)
        val flipped = video.map { !it() }
        activity.onBackPressedDispatcher.onBackPressed()
        waitFor { screen() is MainFragment }
        click(R.id.videoSettingsPreferenceView)
        waitFor { screen() is MainSettingsFragment }
        rows.forEach { tapSwitch(it) }
        activity.onBackPressedDispatcher.onBackPressed()
        waitFor { screen() is MainFragment }
        click(R.id.videoSettingsPreferenceView)
        waitFor { screen() is MainSettingsFragment }
        assertEquals(flipped, rows.map { screen()!!.requireView().findViewById<PreferenceView>(it).isSwitchChecked })
        assertEquals(flipped, video.map { it() })

        activity.onBackPressedDispatcher.onBackPressed()
        waitFor { screen() is MainFragment }
        val showScore = prefs.getIsShowScore()
        click(R.id.broadcastSettingsPreferenceView)
        waitFor { screen() is BroadcastSettingsFragment }
        tapSwitch(R.id.showScorePreferenceView)
        assertEquals(!showScore, prefs.getIsShowScore())
    }

    private fun screen(): Fragment? = activity.supportFragmentManager.findFragmentById(R.id.mainContainer)

    private fun click(id: Int) {
        screen()!!.requireView().findViewById<View>(id).performClick()
        idle()
    }

    private fun type(id: Int, text: String) {
        screen()!!.requireView().findViewById<EditText>(id).setText(text)
    }

    private fun codeInput(id: Int) = screen()!!.requireView().findViewById<TextInputLayout>(id)

    /** One digit a field, as typed; the sixth sends the code. */
    private fun enterCode(code: String) {
        val ids = listOf(R.id.codeInput1, R.id.codeInput2, R.id.codeInput3, R.id.codeInput4, R.id.codeInput5, R.id.codeInput6)
        code.forEachIndexed { i, digit -> codeInput(ids[i]).editText!!.setText(digit.toString()) }
    }

    /** A finger tap on the middle of the row's switch, scrolled into view first. */
    private fun tapSwitch(rowId: Int) {
        val switch = screen()!!.requireView().findViewById<View>(rowId).findViewById<View>(R.id.switchWidget)
        switch.requestRectangleOnScreen(Rect(0, 0, switch.width, switch.height), true)
        idle()
        val xy = IntArray(2).also { switch.getLocationInWindow(it) }
        val time = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            activity.window.decorView.dispatchTouchEvent(MotionEvent.obtain(time, time, action, xy[0] + switch.width / 2f, xy[1] + switch.height / 2f, 0))
        }
        idle()
    }

    /** Runs the main looper while the backend answers, until the condition holds. */
    private fun waitFor(condition: () -> Boolean) {
        for (i in 0 until 400) {
            if (condition()) return
            Thread.sleep(50)
            idle()
        }
        assertTrue("timed out", condition())
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
}
