package tv.beltenia.app.tv.main

import android.content.Intent
import android.net.Uri
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import tv.beltenia.app.BackendApp
import tv.beltenia.app.tv.TvScreens.settle
import tv.beltenia.app.tv.channels.fragments.TvChannelsFragment
import tv.beltenia.app.tv.main.fragments.MainFragment

/** A tab's deep link on a cold start keeps its tab shown when the Home tab comes with the features. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BackendApp::class, qualifiers = "television")
class TvDeeplinkTest {

    @Test
    fun tabLinkOnAColdStartShowsThatTab() {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://tvapp.example/deeplink/tv"))
        val activity = Robolectric.buildActivity(TvMainActivity::class.java, intent).setup().get()
        settle()
        val main = activity.supportFragmentManager.findFragmentById(android.R.id.content) as MainFragment
        val page = main.childFragmentManager.fragments.single { it.isResumed }
        assertTrue(page.toString(), page is TvChannelsFragment)
    }
}
