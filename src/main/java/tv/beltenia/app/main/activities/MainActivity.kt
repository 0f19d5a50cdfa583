package tv.beltenia.app.main.activities

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import tv.beltenia.app.R
import tv.beltenia.app.main.utils.RustoreInAppUpdateManager
import tv.beltenia.app.radio.player.AudioPlayer

/**
 * The phone app's activity. Only the members the base, auth and main packages use are here; screens
 * are replaced in the content area and players are shown in their own layer above it.
 */
class MainActivity : AppCompatActivity() {

    companion object {
        private const val NOTIFICATION_ID_EXTRA = "NOTIFICATION_ID_EXTRA"

        /**
         * An intent that opens the app on the deeplink; a notification id is passed on so the
         * notification can be dismissed.
         */
        fun createDeeplinkIntent(context: Context, deeplink: String?, notificationId: String?): Intent =
            Intent(context, MainActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                if (!deeplink.isNullOrEmpty()) data = Uri.parse(deeplink)
                if (notificationId != null) putExtra(NOTIFICATION_ID_EXTRA, notificationId)
            }

        fun startActivity(context: Context, deeplink: String?) {
            context.startActivity(createDeeplinkIntent(context, deeplink, null))
        }
    }

    lateinit var audioPlayer: AudioPlayer

    lateinit var rustoreInAppUpdateManager: RustoreInAppUpdateManager

    var bottomNavigationView: BottomNavigationView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The player layer lies above the screens, which go into the content view itself.
        val playerLayout = FrameLayout(this).apply { id = R.id.mainPlayerLayout }
        addContentView(playerLayout, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    fun replaceFragment(
        fragment: Fragment,
        addToBackStack: Boolean = true,
        tag: String? = null,
        animated: Boolean = true,
        allowBottomNavigation: Boolean = true,
    ) {
        bottomNavigationView?.isVisible = allowBottomNavigation
        supportFragmentManager.beginTransaction().apply {
            if (animated) setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out, android.R.anim.fade_in, android.R.anim.fade_out)
            replace(android.R.id.content, fragment, tag)
            if (addToBackStack) addToBackStack(tag)
        }.commit()
    }

    fun showPlayerFragment(fragment: Fragment) {
        supportFragmentManager.beginTransaction()
            .replace(R.id.mainPlayerLayout, fragment)
            .addToBackStack(null)
            .commit()
    }
}
