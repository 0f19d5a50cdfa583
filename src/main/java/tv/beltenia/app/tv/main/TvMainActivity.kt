package tv.beltenia.app.tv.main

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.FragmentManager
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import tv.beltenia.app.App
import tv.beltenia.app.R
import tv.beltenia.app.auth.contracts.AuthManagerContract
import tv.beltenia.app.base.PreferencesContract
import tv.beltenia.app.radio.player.AudioPlayer
import tv.beltenia.app.tv.base.ColorProvider
import tv.beltenia.app.tv.base.utils.replaceFragment
import tv.beltenia.app.tv.home.TvMvpActivity
import tv.beltenia.app.tv.main.fragments.MainFragment
import tv.beltenia.app.tv.recommendations.RecommendationsManager
import tv.beltenia.app.tv.recommendations.RecommendationsUpdateWorker

/**
 * The TV app's start activity. It shows [MainFragment] (the tabs) in its content view; the other
 * screens are fragments put over it with replaceFragment. Deep links given as intent data open
 * their screen.
 */
class TvMainActivity : TvMvpActivity(), DeeplinkProcessor {

    @Inject
    lateinit var preferences: PreferencesContract

    @Inject
    lateinit var audioPlayer: AudioPlayer

    @Inject
    lateinit var authManager: AuthManagerContract

    @Inject
    lateinit var recommendationsManager: RecommendationsManager

    /**
     * Gets the key code of every key pressed before the screens do; returning true consumes it.
     */
    var onKeyListener: ((keyCode: Int) -> Boolean)? = null

    /**
     * Gets every key event (down and up) before the screens do; returning true consumes it.
     */
    var onKeyEventListener: ((event: KeyEvent) -> Boolean)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        App.component.inject(this)
        super.onCreate(savedInstanceState)
        // The TV cards and banners read their colours from ColorProvider, which holds white until assigned
        ColorProvider.isInNightMode = !preferences.tvIsLightTheme
        ColorProvider.tvCardBackgroundColor = getColor(R.color.tv_card_background)
        ColorProvider.tvCardBackgroundSelectedColor = getColor(R.color.tv_card_background_selected_dark)
        ColorProvider.tvSecondaryTextColor = getColor(R.color.tv_secondary_text)

        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val fragment = supportFragmentManager.findFragmentById(android.R.id.content)
                if (fragment is OnBackPressedListener) {
                    fragment.onBackPressed()
                } else {
                    // Let the default handling (pop the back stack or finish) run
                    isEnabled = false
                    onBackPressedDispatcher.onBackPressed()
                    isEnabled = true
                }
            }
        })

        if (savedInstanceState == null) {
            replaceFragment(MainFragment(), addToBackStack = false)
            supportFragmentManager.executePendingTransactions()
            intent?.dataString?.let { processDeeplinkPreservingBackStack(it) }
        }

        recommendationsManager.updateRecommendations(this)
        // The worker keeps the launcher's recommendations fresh while the app is not open
        WorkManager.getInstance(this).enqueueUniquePeriodicWork(
            RecommendationsUpdateWorker::class.java.name,
            ExistingPeriodicWorkPolicy.KEEP,
            PeriodicWorkRequestBuilder<RecommendationsUpdateWorker>(1, TimeUnit.HOURS).build()
        )
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        intent.dataString?.let { processDeeplink(it) }
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (onKeyEventListener?.invoke(event) == true) return true
        if (event.action == KeyEvent.ACTION_DOWN && onKeyListener?.invoke(event.keyCode) == true) return true
        return super.dispatchKeyEvent(event)
    }

    /**
     * Closes every screen above the tabs, then opens the deep link.
     */
    override fun processDeeplink(intentDataString: String) {
        val fragmentManager = supportFragmentManager
        if (fragmentManager.backStackEntryCount > 0) {
            fragmentManager.popBackStackImmediate(
                fragmentManager.getBackStackEntryAt(0).id,
                FragmentManager.POP_BACK_STACK_INCLUSIVE
            )
        }
        handleDeeplink(this, intentDataString)
    }

    override fun processDeeplinkPreservingBackStack(intentDataString: String) {
        handleDeeplink(this, intentDataString)
    }

    companion object {

        fun createDeeplinkIntent(context: Context, deeplink: String?): Intent {
            return Intent(context, TvMainActivity::class.java).apply {
                deeplink?.let { data = Uri.parse(it) }
                // An open TvMainActivity gets the link in onNewIntent instead of a second copy
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            }
        }

        fun startActivity(context: Context, deeplink: String?) {
            context.startActivity(createDeeplinkIntent(context, deeplink))
        }
    }
}
