package tv.beltenia.app.auth

import android.os.Looper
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
import tv.beltenia.app.App
import tv.beltenia.app.BackendApp
import tv.beltenia.app.R
import tv.beltenia.app.auth.fragments.LoginFragment
import tv.beltenia.app.auth.fragments.RegisterPasswordFragment
import tv.beltenia.app.auth.fragments.SmsCodeConfirmFragment
import tv.beltenia.app.main.activities.MainActivity
import tv.beltenia.app.main.fragments.MainFragment

/**
 * Signing up and signing in by phone from the Profile tab, as a user does: each step's screen is
 * filled in, and success brings back the tabs with the user signed in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BackendApp::class)
class AccountJobsTest {

    private val authManager = App.component.getAuthManager()
    private lateinit var activity: MainActivity

    @Before
    fun openSignIn() {
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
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
