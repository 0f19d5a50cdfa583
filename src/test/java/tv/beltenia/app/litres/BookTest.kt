package tv.beltenia.app.litres

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import tv.beltenia.app.App
import tv.beltenia.app.BackendApp
import tv.beltenia.app.R
import tv.beltenia.app.litres.playerdialog.BookPlayerDialogFragment
import tv.beltenia.app.main.activities.MainActivity

/**
 * A free audiobook opened by its link: its details show, the download finishes, the book plays and
 * the mini player opens the book player; My downloads (from the profile) lists it with the storage
 * line.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BackendApp::class)
class BookTest {

    @Test
    fun aBookIsDownloadedPlayedAndListed() {
        runBlocking { App.component.getAuthManager().processTokenResponse(App.component.getAuthApi().login("test@example.com", "secret123", "test", "android")) }
        val intent = MainActivity.createDeeplinkIntent(RuntimeEnvironment.getApplication(), "beltenia://app/deeplink/litres/book?id=bk1", null)
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        settle()
        assertEquals("Сказки у камина", activity.findViewById<TextView>(R.id.titleTextView).text.toString())

        val mainButton = activity.findViewById<View>(R.id.mainButton)
        mainButton.performClick() // download
        settle()
        assertEquals(activity.getString(R.string.button_listen), activity.findViewById<TextView>(R.id.mainButtonTextView).text.toString())
        mainButton.performClick() // listen
        settle()
        assertTrue(activity.audioPlayer.isPlaying)
        activity.findViewById<View>(R.id.radioPlayerView).performClick() // the mini player opens the book player
        settle()
        assertTrue(activity.supportFragmentManager.fragments.any { it is BookPlayerDialogFragment })

        activity.findViewById<View>(R.id.userMenuItem).performClick()
        settle()
        activity.findViewById<View>(R.id.myDownloadsPreferenceView).performClick()
        settle()
        assertTrue("Сказки у камина" in texts(activity.findViewById(R.id.downloadsRecyclerView)))
        assertTrue(activity.findViewById<TextView>(R.id.storageDescriptionTextView).text.isNotEmpty())
    }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun settle() = repeat(30) {
        Thread.sleep(100)
        shadowOf(Looper.getMainLooper()).idle()
    }
}
