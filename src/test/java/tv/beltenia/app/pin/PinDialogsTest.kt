package tv.beltenia.app.pin

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import tv.beltenia.app.App
import tv.beltenia.app.BackendApp
import tv.beltenia.app.R
import tv.beltenia.app.main.activities.MainActivity
import tv.beltenia.app.pin.ageControl.AgeControlSettingsFragment

/**
 * Age control from the Profile tab: choosing a level first has a PIN set, the next change asks for
 * it (a wrong PIN is refused), then the PIN is changed and its restore asked for.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BackendApp::class)
class PinDialogsTest {

    private val pinManager = App.component.providePinManager()
    private lateinit var activity: MainActivity

    @Test
    fun pinIsSetAskedChangedAndRestored() {
        // A new account, which has no PIN yet.
        val authApi = App.component.getAuthApi()
        runBlocking { App.component.getAuthManager().processTokenResponse(authApi.register("pin@example.com", "pinpass1", App.component.provideIdsManager().appId, "android")) }
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor { pinManager.pin == "" }
        activity.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.userMenuItem
        waitFor { activity.findViewById<View>(R.id.ageControlView)?.isShown == true }
        activity.findViewById<View>(R.id.ageControlView).performClick()
        waitFor { activity.supportFragmentManager.findFragmentById(R.id.mainContainer) is AgeControlSettingsFragment }
        val screen = activity.supportFragmentManager.findFragmentById(R.id.mainContainer)!!.requireView()

        screen.findViewById<View>(AgeRestriction.MATURE.level).performClick()
        enterPin(dialog("SetPinDialogTag"), R.id.pinCodeInputView, "1234")
        waitFor { pinManager.pin == "1234" }
        assertEquals(AgeRestriction.MATURE, pinManager.ageRestriction)

        screen.findViewById<View>(AgeRestriction.RESTRICTED.level).performClick()
        val ask = dialog("AskPinDialogTag")
        enterPin(ask, R.id.pinCodeInputView, "9999")
        assertEquals(activity.getString(R.string.pin_wrong), ask.findViewById<TextView>(R.id.pinErrorTextView)!!.text.toString())
        enterPin(ask, R.id.pinCodeInputView, "1234")
        waitFor { pinManager.ageRestriction == AgeRestriction.RESTRICTED }

        screen.findViewById<View>(R.id.changePinTextView).performClick()
        val change = dialog("ChangePinDialogTag")
        typePin(change, R.id.currentPinCodeInputView, "1234")
        enterPin(change, R.id.newPinCodeInputView, "5678")
        waitFor { pinManager.pin == "5678" }

        screen.findViewById<View>(R.id.forgotPinTextView).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.pin_restore_success) }
    }

    private fun dialog(tag: String): AlertDialog {
        waitFor { (activity.supportFragmentManager.findFragmentByTag(tag) as? DialogFragment)?.dialog?.isShowing == true }
        return (activity.supportFragmentManager.findFragmentByTag(tag) as DialogFragment).dialog as AlertDialog
    }

    private fun typePin(dialog: AlertDialog, inputId: Int, pin: String) {
        val input = dialog.findViewById<View>(inputId)!!
        val ids = listOf(R.id.pinEditText1, R.id.pinEditText2, R.id.pinEditText3, R.id.pinEditText4)
        pin.forEachIndexed { i, digit -> input.findViewById<EditText>(ids[i]).setText(digit.toString()) }
    }

    /** Types the PIN and presses Continue. */
    private fun enterPin(dialog: AlertDialog, inputId: Int, pin: String) {
        typePin(dialog, inputId, pin)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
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
