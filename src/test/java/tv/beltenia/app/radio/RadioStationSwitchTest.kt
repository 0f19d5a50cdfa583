package tv.beltenia.app.radio

import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import tv.beltenia.app.BackendApp
import tv.beltenia.app.R
import tv.beltenia.app.main.activities.MainActivity

/** A station link while another station plays switches to the station asked for; the mini player shows. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BackendApp::class)
class RadioStationSwitchTest {

    @Test
    fun anotherStationReplacesThePlayingOne() {
        val controller = Robolectric.buildActivity(MainActivity::class.java, link("r1")).setup()
        settle()
        val activity = controller.get()
        assertEquals("r1", activity.audioPlayer.currentRadioStationId)
        assertTrue(activity.findViewById<android.view.View>(R.id.radioPlayerView).isShown)
        controller.newIntent(link("r2"))
        settle()
        assertEquals("r2", activity.audioPlayer.currentRadioStationId)
    }

    private fun link(id: String) =
        MainActivity.createDeeplinkIntent(RuntimeEnvironment.getApplication(), "beltenia://app/deeplink/radio/player?id=$id", null)

    private fun settle() = repeat(20) {
        Thread.sleep(100)
        shadowOf(Looper.getMainLooper()).idle()
    }
}
