package tv.beltenia.app.serials

import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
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
import tv.beltenia.app.main.activities.MainActivity
import tv.beltenia.app.player.fragments.SerialPlayerFragment

/** A series opened by its link lists each season's episodes, and a signed-in user plays one. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BackendApp::class)
class SerialDetailsTest {

    @Test
    fun seasonsListTheirEpisodesAndAnEpisodePlays() {
        val auth = App.component.getAuthManager()
        runBlocking { auth.processTokenResponse(App.component.getAuthApi().login("test@example.com", "secret123", "test", "android")) }
        val intent = MainActivity.createDeeplinkIntent(RuntimeEnvironment.getApplication(), "beltenia://app/deeplink/series?id=s1&pack=serials", null)
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        settle()
        val episodes = activity.findViewById<RecyclerView>(R.id.episodesRecyclerView)
        assertEquals(3, episodes.adapter!!.itemCount)
        activity.findViewById<TabLayout>(R.id.tabLayout).getTabAt(1)!!.select()
        settle()
        assertEquals(2, episodes.adapter!!.itemCount)

        activity.findViewById<TabLayout>(R.id.tabLayout).getTabAt(0)!!.select()
        settle()
        episodes.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        settle()
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.mainPlayerLayout) is SerialPlayerFragment)
    }

    private fun settle() = repeat(20) {
        Thread.sleep(100)
        shadowOf(Looper.getMainLooper()).idle()
    }
}
