package tv.beltenia.app.main.activities

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.os.Bundle
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomnavigation.BottomNavigationView
import kotlinx.coroutines.launch
import timber.log.Timber
import tv.beltenia.app.App
import tv.beltenia.app.R
import tv.beltenia.app.analytics.YandexMetrica
import tv.beltenia.app.auth.contracts.AuthManagerContract
import tv.beltenia.app.base.PreferencesContract
import tv.beltenia.app.base.ShortcutManager
import tv.beltenia.app.cast.CastIntentHandler
import tv.beltenia.app.cast.CastPermitWatcher
import tv.beltenia.app.channels.fragments.ChannelTabsFragment
import tv.beltenia.app.dvr.fragments.DvrFeedFragment
import tv.beltenia.app.features.FeaturesManager
import tv.beltenia.app.highlights.fragments.HighlightsFragment
import tv.beltenia.app.home.HomeFeedFragment
import tv.beltenia.app.litres.details.BookDetailsFragment
import tv.beltenia.app.litres.playerdialog.BookPlayerDialogFragment
import tv.beltenia.app.litres.filter.LitresFilterResultsFragment
import tv.beltenia.app.main.PushIdManager
import tv.beltenia.app.main.fragments.MainFragment
import tv.beltenia.app.main.fragments.OnboardingFragment
import tv.beltenia.app.main.utils.DeeplinkListener
import tv.beltenia.app.main.utils.DeeplinkManager
import tv.beltenia.app.main.utils.InAppUpdateManager
import tv.beltenia.app.main.utils.RustoreInAppUpdateManager
import tv.beltenia.app.payment.fragments.PurchasedBroadcastsFragment
import tv.beltenia.app.payment.fragments.SubscriptionDetailsFragment
import tv.beltenia.app.payment.fragments.SubscriptionsFragment
import tv.beltenia.app.payment.iap.IapContract
import tv.beltenia.app.player.PlayerHolder
import tv.beltenia.app.player.fragments.ChannelsPlayerFragment
import tv.beltenia.app.player.fragments.HighlightsPlayerFragment
import tv.beltenia.app.radio.details.RadioPlayerDialogFragment
import tv.beltenia.app.radio.list.RadioListFragment
import tv.beltenia.app.radio.player.AudioPlayer
import tv.beltenia.app.radio.player.RadioPlayerView
import tv.beltenia.app.search.fragments.SearchFragment
import tv.beltenia.app.serials.fragments.LibraryFeedFragment
import tv.beltenia.app.serials.fragments.SerialDetailsFragment
import tv.beltenia.app.serials.fragments.SerialsFilterResultsFragment
import tv.beltenia.app.serials.models.FilterResponse
import tv.beltenia.app.settings.fragments.PreferencesFragment
import tv.beltenia.app.sport.fragments.SportBroadcastDetailsFragment
import tv.beltenia.app.sport.fragments.SportHomeFragment
import tv.beltenia.app.sport.models.Broadcast
import tv.beltenia.app.home.HomeFeedRepository

/**
 * The phone app's activity. Screens are replaced in the content area above the bottom bar, the
 * bottom bar switches the tabs of [MainFragment], players are shown in their own layer above the
 * screens and modal screens in a layer above the players. Deeplinks reach it through
 * [deeplinkManager], which calls back the [DeeplinkListener] routes below.
 */
class MainActivity : AppCompatActivity(), DeeplinkListener {

    companion object {
        private const val NOTIFICATION_ID_EXTRA = "NOTIFICATION_ID_EXTRA"
        private const val MAIN_FRAGMENT_TAG = "MAIN_FRAGMENT_TAG"
        private const val PLAYER_BACK_STACK = "PLAYER_BACK_STACK"
        private const val MODAL_BACK_STACK = "MODAL_BACK_STACK"
        private const val RADIO_PLAYER_TAG = "RADIO_PLAYER_TAG"
        private const val CONTEXT_MENU_TAG = "CONTEXT_MENU_TAG"

        /**
         * An intent that opens the app on the deeplink; a notification id is passed on so the
         * notification can be dismissed.
         */
        fun createDeeplinkIntent(context: Context, deeplink: String?, notificationId: String?): Intent =
            Intent(context, MainActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                action = Intent.ACTION_VIEW
                if (!deeplink.isNullOrEmpty()) data = Uri.parse(deeplink)
                if (notificationId != null) putExtra(NOTIFICATION_ID_EXTRA, notificationId)
            }

        fun startActivity(context: Context, deeplink: String?) {
            context.startActivity(createDeeplinkIntent(context, deeplink, null))
        }
    }

    lateinit var preferences: PreferencesContract

    lateinit var authManager: AuthManagerContract

    lateinit var featuresManager: FeaturesManager

    lateinit var castPermitWatcher: CastPermitWatcher

    lateinit var castIntentHandler: CastIntentHandler

    lateinit var playerHolder: PlayerHolder

    lateinit var inAppUpdateManager: InAppUpdateManager

    lateinit var rustoreInAppUpdateManager: RustoreInAppUpdateManager

    lateinit var shortcutManager: ShortcutManager

    lateinit var pushIdManager: PushIdManager

    lateinit var audioPlayer: AudioPlayer

    lateinit var homeFeedRepo: HomeFeedRepository

    lateinit var iap: IapContract

    var bottomNavigationView: BottomNavigationView? = null

    val deeplinkManager = DeeplinkManager(this)

    /**
     * Set while a deeplink is opened from inside the app (the notifications screen), so switching
     * tabs for it keeps the screens the user came from.
     */
    var preserveBackStackForDeeplink = false

    private val mainFragment: MainFragment?
        get() = supportFragmentManager.findFragmentByTag(MAIN_FRAGMENT_TAG) as? MainFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        App.component.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        bottomNavigationView = findViewById<BottomNavigationView>(R.id.bottomNavigationView).apply {
            setOnItemSelectedListener { showTab(it.itemId) }
            // The first tab starts selected, so MainFragment's first selection arrives as a reselect;
            // it shows the tab without closing the screens a deeplink opened meanwhile.
            setOnItemReselectedListener {
                val mainFragment = mainFragment ?: return@setOnItemReselectedListener
                val tab = mainFragment.childFragmentManager.findFragmentById(R.id.bottomNavFragmentContainer)
                if (tab?.tag != mainFragment.createFragmentTag(it.itemId)) showTabFragment(it.itemId)
                else if (tab.view != null) (tab as? MainFragment.Scroller)?.scrollUp()
            }
        }
        // The radio mini player shows while something plays and opens the full player (the book
        // player while an audiobook plays).
        findViewById<RadioPlayerView>(R.id.radioPlayerView).apply {
            isVisible = audioPlayer.playingData != null
            setOnClickListener {
                if (audioPlayer.playingData is AudioPlayer.PlayingData.Book) BookPlayerDialogFragment().show(supportFragmentManager, null)
                else showRadioPlayerDialog()
            }
        }
        audioPlayer.addCallback(miniPlayerCallback)
        // The bottom bar comes back once the screens that hid it are gone.
        supportFragmentManager.addOnBackStackChangedListener {
            if (supportFragmentManager.backStackEntryCount == 0) bottomNavigationView?.isVisible = true
        }

        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.mainContainer, MainFragment(), MAIN_FRAGMENT_TAG)
                .commitNow()
            handleIntent(intent)
        }

        // The shortcuts follow the features, which load after the start.
        lifecycleScope.launch {
            featuresManager.featuresUpdatedFlow.collect { shortcutManager.updateDynamicShortcuts(this@MainActivity, featuresManager.features) }
        }
    }

    private val miniPlayerCallback = object : AudioPlayer.Callback {
        override fun onStopPlayback() {
            findViewById<View>(R.id.radioPlayerView).isVisible = false
        }

        override fun onForbiddenListener() = Unit

        override fun onPlaybackStateChanged(state: PlaybackStateCompat?) = Unit

        override fun onMetadataChanged(metadata: MediaMetadataCompat?) {
            findViewById<View>(R.id.radioPlayerView).isVisible = audioPlayer.playingData != null
        }
    }

    override fun onDestroy() {
        audioPlayer.removeCallback(miniPlayerCallback)
        super.onDestroy()
    }

    /**
     * Results of activities started on this activity (Yandex sign-in's request 326) go on to the
     * screens, which hand them to their presenters.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        @Suppress("DEPRECATION")
        super.onActivityResult(requestCode, resultCode, data)
        @Suppress("DEPRECATION")
        supportFragmentManager.fragments.forEach { it.onActivityResult(requestCode, resultCode, data) }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        handleIntent(intent)
    }

    private fun handleIntent(intent: Intent) {
        // A push's notification carries its id: the push is marked read.
        intent.getStringExtra(NOTIFICATION_ID_EXTRA)?.let { pushIdManager.trySendPushId(it) }
        val castContent = castIntentHandler.handle(intent)
        if (castContent != null) {
            castPermitWatcher.watch(castContent)
            return
        }
        deeplinkManager.process(intent)
    }

    /**
     * Shows the tab of [itemId] in [MainFragment]; screens opened above the tabs are closed first
     * unless a deeplink asked to keep them.
     */
    private fun showTab(itemId: Int): Boolean {
        if (mainFragment == null) return false
        if (!preserveBackStackForDeeplink && !supportFragmentManager.isStateSaved && supportFragmentManager.backStackEntryCount > 0) {
            // Immediately, so MainFragment is back (and started) before its tab is replaced.
            supportFragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }
        showTabFragment(itemId)
        return true
    }

    /**
     * Puts the tab of [itemId] into [MainFragment]; while MainFragment is stopped under other
     * screens, it only notes the tab, which it shows when it comes back.
     */
    private fun showTabFragment(itemId: Int) {
        val mainFragment = mainFragment ?: return
        mainFragment.selectedFragmentId = itemId
        val tag = mainFragment.createFragmentTag(itemId)
        val childFragmentManager = mainFragment.childFragmentManager
        if (childFragmentManager.isStateSaved) return
        if (childFragmentManager.findFragmentById(R.id.bottomNavFragmentContainer)?.tag != tag) {
            childFragmentManager.beginTransaction()
                .replace(R.id.bottomNavFragmentContainer, createTabFragment(itemId), tag)
                .commit()
        }
    }

    private fun createTabFragment(itemId: Int): Fragment = when (itemId) {
        R.id.tvMenuItem -> ChannelTabsFragment()
        R.id.broadcastsMenuItem -> SportHomeFragment()
        R.id.userMenuItem -> PreferencesFragment()
        R.id.radioMenuItem -> RadioListFragment()
        else -> HomeFeedFragment()
    }

    private fun selectTab(itemId: Int) {
        val bottomNavigationView = bottomNavigationView
        if (bottomNavigationView == null || bottomNavigationView.selectedItemId == itemId) {
            showTab(itemId)
        } else {
            bottomNavigationView.selectedItemId = itemId
        }
    }

    /**
     * Opens [fragment] over the tabs, with a back-stack entry named after its class (or [tag]) so
     * Back returns and named pops find it. The second argument hides the bottom bar on it, as the
     * Profile screens (and AuthDestination's named allowBottomNavigation = false) ask. Without
     * [addToBackStack] the screen takes the place of the current screen: Back then skips that one.
     */
    fun replaceFragment(
        fragment: Fragment,
        allowBottomNavigation: Boolean = true,
        tag: String? = null,
        animated: Boolean = true,
        addToBackStack: Boolean = true,
    ) {
        val manager = supportFragmentManager
        val current = manager.findFragmentById(R.id.mainContainer)
        if (!addToBackStack && current !is MainFragment && manager.backStackEntryCount > 0 &&
            manager.getBackStackEntryAt(manager.backStackEntryCount - 1).name == current?.let { it.tag ?: it.javaClass.simpleName }
        ) {
            manager.popBackStack()
        }
        bottomNavigationView?.isVisible = allowBottomNavigation
        manager.beginTransaction().apply {
            if (animated) setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out, android.R.anim.fade_in, android.R.anim.fade_out)
            replace(R.id.mainContainer, fragment, tag)
            addToBackStack(tag ?: fragment.javaClass.simpleName)
        }.commit()
    }

    fun showPlayerFragment(fragment: Fragment) {
        supportFragmentManager.beginTransaction()
            .replace(R.id.mainPlayerLayout, fragment)
            .addToBackStack(PLAYER_BACK_STACK)
            .commit()
    }

    fun hidePlayerFragment() {
        if (supportFragmentManager.findFragmentById(R.id.mainPlayerLayout) == null || supportFragmentManager.isStateSaved) return
        supportFragmentManager.popBackStack(PLAYER_BACK_STACK, FragmentManager.POP_BACK_STACK_INCLUSIVE)
    }

    /**
     * Shows [fragment] above the screens and the player; with [includeToModalStack] it joins the
     * modal stack that [clearPresaleSourceBackStack] closes.
     */
    fun showModal(fragment: Fragment, includeToModalStack: Boolean = false) {
        supportFragmentManager.beginTransaction().apply {
            replace(R.id.modalContainer, fragment)
            if (includeToModalStack) addToBackStack(MODAL_BACK_STACK) else addToBackStack(null)
        }.commit()
    }

    /**
     * Closes the modal stack the presale screen was opened on, down to the screen it started from.
     */
    fun clearPresaleSourceBackStack() {
        if (supportFragmentManager.isStateSaved) return
        supportFragmentManager.popBackStackImmediate(MODAL_BACK_STACK, FragmentManager.POP_BACK_STACK_INCLUSIVE)
    }

    fun showContextMenuFragment(fragment: DialogFragment) {
        fragment.show(supportFragmentManager, CONTEXT_MENU_TAG)
    }

    fun showAlertWithActions(
        message: Int,
        okActionResId: Int,
        okAction: () -> Unit,
        cancelActionResId: Int,
        cancelAction: (() -> Unit)?,
    ) {
        AlertDialog.Builder(this)
            .setMessage(message)
            .setPositiveButton(okActionResId) { _, _ -> okAction() }
            .setNegativeButton(cancelActionResId) { _, _ -> cancelAction?.invoke() }
            .show()
    }

    /**
     * Shows the onboarding as a modal screen; [onClosed] runs once it is gone.
     */
    fun showChannelsOnboarding(includeToModalStack: Boolean, onClosed: () -> Unit) {
        val onboardingFragment = OnboardingFragment()
        supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentDestroyed(fm: FragmentManager, f: Fragment) {
                if (f !== onboardingFragment) return
                fm.unregisterFragmentLifecycleCallbacks(this)
                onClosed()
            }
        }, false)
        showModal(onboardingFragment, includeToModalStack)
    }

    fun showSportBroadcastDetails(broadcast: Broadcast) {
        replaceFragment(SportBroadcastDetailsFragment.create(broadcast.id))
    }

    fun openSearch() {
        replaceFragment(SearchFragment())
    }

    fun openToMain() {
        selectTab(R.id.homeMenuItem)
    }

    override fun showSettings() = selectTab(R.id.userMenuItem)

    override fun showDvr(id: String?) = replaceFragment(DvrFeedFragment())

    override fun showSubscriptions() = replaceFragment(SubscriptionsFragment())

    override fun showPurchasedBroadcasts() = replaceFragment(PurchasedBroadcastsFragment())

    override fun showSerial(id: String) = replaceFragment(SerialDetailsFragment.create(id))

    override fun showSubscriptionDetails(type: String, subscription: String) =
        replaceFragment(SubscriptionDetailsFragment.create(type, subscription))

    override fun showFilterResults(filter: String, name: String) =
        replaceFragment(SerialsFilterResultsFragment.create(FilterResponse.PresetParams.EMPTY, filter, false, name))

    override fun showLitresFilterResults(filters: String, name: String?) =
        replaceFragment(LitresFilterResultsFragment.create(FilterResponse.PresetParams.LITRES, filters, false, name))

    override fun showAmediatekaSerial(id: String) = replaceFragment(SerialDetailsFragment.create(id))

    override fun showLitres() = showLibrary(FilterResponse.PresetParams.LITRES.packName!!, null)

    override fun showLitresBook(id: String) =
        replaceFragment(BookDetailsFragment().apply { arguments = bundleOf("BOOK_ID_EXTRA" to id) })

    override fun showMovies() = showLibrary(FilterResponse.PresetParams.MOVIES.packName!!, null)

    override fun showSerials() = showLibrary(FilterResponse.PresetParams.SERIALS.packName!!, null)

    override fun showKids() = showLibrary("kids", null)

    override fun showKids(id: String) = showSerial(id)

    override fun showRadio() = selectTab(R.id.radioMenuItem)

    /**
     * Opens the radio tab with the player; a given station starts playing first.
     */
    override fun showRadioPlayer(id: String?) {
        selectTab(R.id.radioMenuItem)
        if (id != null) audioPlayer.start(id, YandexMetrica.RadioPlaybackSource.SEARCH)
        showRadioPlayerDialog()
    }

    private fun showRadioPlayerDialog() {
        if (supportFragmentManager.findFragmentByTag(RADIO_PLAYER_TAG) == null) {
            RadioPlayerDialogFragment().show(supportFragmentManager, RADIO_PLAYER_TAG)
        }
    }

    override fun showHome() = selectTab(R.id.homeMenuItem)

    override fun showChannels(packageName: String, name: String?) = showChannelsCategory(packageName)

    /**
     * Opens the TV tab on [category]; the tab's pending transaction runs first so its fragment can
     * be found.
     */
    private fun showChannelsCategory(category: String) {
        selectTab(R.id.tvMenuItem)
        val mainFragment = mainFragment ?: return
        mainFragment.childFragmentManager.executePendingTransactions()
        mainFragment.updateChannelTabsCategory(category)
    }

    override fun showChannels() = selectTab(R.id.tvMenuItem)

    override fun showChannel(sDate: Int, channel: String, category: String?) {
        if (category != null) showChannelsCategory(category) else selectTab(R.id.tvMenuItem)
        showPlayerFragment(ChannelsPlayerFragment.create(channel, sDate))
    }

    override fun showBroadcasts() = selectTab(R.id.broadcastsMenuItem)

    override fun showBroadcast(id: String) = replaceFragment(SportBroadcastDetailsFragment.create(id))

    override fun showHighlight(id: String) = showPlayerFragment(HighlightsPlayerFragment.create(id, null))

    override fun showHighlights() = replaceFragment(HighlightsFragment.create())

    override fun showLibrary(type: String, name: String?) = replaceFragment(LibraryFeedFragment.create(type, name))

    override fun openSite(uri: Uri) {
        try {
            startActivity(Intent(Intent.ACTION_VIEW, uri))
        } catch (e: ActivityNotFoundException) {
            Timber.w(e, "No activity to open $uri")
        }
    }
}
