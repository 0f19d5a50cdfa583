package tv.beltenia.app.tv.serials

import android.widget.EditText
import androidx.leanback.widget.GuidedActionsStylist
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import tv.beltenia.app.App
import tv.beltenia.app.BackendApp
import tv.beltenia.app.R
import tv.beltenia.app.pin.AgeRestriction
import tv.beltenia.app.tv.TvScreens.click
import tv.beltenia.app.tv.TvScreens.settle
import tv.beltenia.app.tv.TvScreens.texts
import tv.beltenia.app.tv.main.TvMainActivity
import tv.beltenia.app.tv.main.fragments.MainFragment
import tv.beltenia.app.tv.pin.TVAskPinFragment
import tv.beltenia.app.tv.serials.fragments.SerialDetailsFragment

/**
 * The 18+ tab of a signed-in user who confirmed their age and set a PIN asks for the PIN: a wrong
 * one is refused, the right one shows the 18+ library, whose item opens.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BackendApp::class, qualifiers = "television")
class TvAdultPinTest {

    @Test
    fun adultTabAsksThePin() {
        val c = App.component
        val phone = "79990000018"
        val tokens = runBlocking { c.getAuthApi().register("adult-tv@example.com", "adultpass1", c.provideIdsManager().appId, "android") }
        runBlocking {
            c.powManager().requestCodeInternal(phone, null)
            c.getAuthApi().confirmAdult(tokens.userId, phone, "246810", tokens.token)
            c.providePinManager().api.setPin(tokens.token, null, "1234", AgeRestriction.ADULT.level)
        }
        c.getAuthManager().processTokenResponse(tokens)
        val activity = Robolectric.buildActivity(TvMainActivity::class.java).setup().get()
        settle()
        val main = activity.supportFragmentManager.findFragmentById(android.R.id.content) as MainFragment
        assertTrue(main.selectTab(MainFragment.TAB_ADULT))
        settle()
        val page = main.childFragmentManager.fragments.single { it.isResumed }
        assertTrue(activity.getString(R.string.pin_ask_message_adult) in texts(page.requireView()))
        click(page.requireView(), activity.getString(R.string.continue_))
        settle()
        val ask = activity.supportFragmentManager.findFragmentById(android.R.id.content) as TVAskPinFragment

        enterPin(ask, "9999")
        assertEquals(activity.getString(R.string.pin_wrong), ShadowToast.getTextOfLatestToast())
        assertTrue(activity.supportFragmentManager.findFragmentById(android.R.id.content) is TVAskPinFragment)
        enterPin(ask, "1234")
        assertTrue(activity.supportFragmentManager.findFragmentById(android.R.id.content) is MainFragment)
        click(page.requireView(), "Ночной отель")
        settle()
        assertTrue(activity.supportFragmentManager.findFragmentById(android.R.id.content) is SerialDetailsFragment)
    }

    private fun enterPin(ask: TVAskPinFragment, pin: String) {
        val list = ask.guidedActionsStylist.actionsGridView
        val code = list.findViewHolderForAdapterPosition(0) as GuidedActionsStylist.ViewHolder
        (code.editableDescriptionView as EditText).setText(pin)
        settle(5)
        click(list, ask.getString(R.string.continue_))
        settle()
    }
}
