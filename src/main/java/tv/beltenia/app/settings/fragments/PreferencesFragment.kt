/*
 * Shows the settings screen and keeps its rows in step with login state, features, notifications
 * and purchases. Dependencies are injected in onCreate, the binding lives from onCreateView to
 * onDestroyView, and onViewCreated wires the rows and the toolbar before the first update().
 * update() is the shared refresh path: it redraws the profile header through updateProfile, shows
 * or hides logout and calls updateNotificationsState, and each of these returns early when no view
 * exists. Authorization and feature flows are collected only between onStart and onStop, the
 * unfinished-purchase flow only while resumed, and the unread count through the view's lifecycle.
 */
package tv.beltenia.app.settings.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import timber.log.Timber
import tv.beltenia.app.App
import tv.beltenia.app.R
import tv.beltenia.app.analytics.Crashlytics
import tv.beltenia.app.auth.contracts.AuthManagerContract
import tv.beltenia.app.auth.contracts.profile
import tv.beltenia.app.auth.models.Profile
import tv.beltenia.app.auth.models.usernameWithSuperUser
import tv.beltenia.app.base.PreferencesContract
import tv.beltenia.app.base.ThemeManager
import tv.beltenia.app.base.extensions.gone
import tv.beltenia.app.base.extensions.setVisible
import tv.beltenia.app.base.extensions.visible
import tv.beltenia.app.base.cache.CachesManager
import tv.beltenia.app.base.mvp.setupMainMenu
import tv.beltenia.app.channels.repos.ChannelsRepo
import tv.beltenia.app.databinding.FragmentPreferencesBinding
import tv.beltenia.app.features.FeaturesManager
import tv.beltenia.app.home.categories.HomeMenuRepo
import tv.beltenia.app.main.fragments.MainFragment
import tv.beltenia.app.notifications.repos.NotificationsRepository
import tv.beltenia.app.payment.contracts.PaymentContextHolderContract

class PreferencesFragment : Fragment(), MainFragment.Scroller {
    /**
     * Set in onCreateView and cleared in onDestroyView, so code that can run without a view must
     * check it or view before touching binding.
     */
    internal var _binding: FragmentPreferencesBinding? = null

    // Only valid between onCreateView and onDestroyView
    internal val binding get() = _binding!!

    /**
     * Dismissed and cleared in onDestroyView so a dialog never outlives the view it was shown
     * over.
     */
    var logoutDialog: AlertDialog? = null
    
    @Inject lateinit var preferences: PreferencesContract
    @Inject lateinit var authManager: AuthManagerContract
    @Inject lateinit var featuresManager: FeaturesManager
    @Inject lateinit var themeManager: ThemeManager
    @Inject lateinit var paymentContextHolder: PaymentContextHolderContract
    @Inject lateinit var channelsRepository: ChannelsRepo
    @Inject lateinit var homeMenuRepository: HomeMenuRepo
    @Inject lateinit var notificationsRepository: NotificationsRepository

    private var isAuthorizedFlowJob: Job? = null
    private var featuresStateJob: Job? = null
    
    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so every lateinit dependency is set before any
        // later lifecycle callback reads it.
        App.component.inject(this)
        super.onCreate(savedInstanceState)
        Crashlytics.trackScreen(this)
    }
    
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentPreferencesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        logoutDialog?.dismiss()
        logoutDialog = null
        super.onDestroyView()
        // Cleared after super.onDestroyView; from here on binding would throw, which is why the
        // update methods check view first.
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        
        // Re-read on every resume so the switch shows the stored value even if it changed while
        // this screen was paused.
        binding.adultPreferenceView.isSwitchChecked = preferences.tvIsAdult
    }
    
    override fun onStart() {
        super.onStart()
        // Both collectors are started here and cancelled in onStop, so they only run while the
        // fragment is started and a restart does not leave a second copy running.
        isAuthorizedFlowJob = lifecycleScope.launch {
            authManager.isAuthorizedFlow.collect(PreferencesFragmentOnStartClosure1x1(this@PreferencesFragment))
        }
        featuresStateJob = lifecycleScope.launch {
            featuresManager.featuresUpdatedFlow.collect(PreferencesFragmentOnStartClosure2x1(this@PreferencesFragment))
        }
    }
    
    override fun onStop() {
        super.onStop()
        isAuthorizedFlowJob?.cancel()
        featuresStateJob?.cancel()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.subscriptionsPreferenceView.setOnClickListener(PreferencesFragmentLambda2(this))

        // Collection is suspended whenever the fragment is below RESUMED; any exception from the
        // flow is logged and ends the collection.
        lifecycleScope.launchWhenResumed {
            try {
                paymentContextHolder.listenForIsUnfinished().collect { isUnfinished ->
                    binding.unfinishedPurchasePreferenceView.setVisible(isUnfinished)
                }
            } catch (e: Exception) {
                Timber.e(e, "Error listening for unfinished purchase")
            }
        }

        binding.unfinishedPurchasePreferenceView.setOnClickListener(PreferencesFragmentLambda13(this))

        binding.myBroadcastsPreferenceView.setOnClickListener(PreferencesFragmentLambda14(this))

        binding.updateDataPreferenceView.setOnClickListener {
            // Dropping the caches makes the channels and menus load again from the server.
            CachesManager.clearCache()
            // Reloads the profile header and, when authorized, launches the update closure; the
            // confirmation dialog below is shown at once, without waiting for that work to finish.
            update()

            AlertDialog.Builder(requireContext())
                .setMessage(R.string.profile_was_updated)
                .setPositiveButton(android.R.string.ok, null)
                .show()
        }

        binding.updatePreferenceView.setOnClickListener(PreferencesFragmentLambda16(this))

        binding.myDownloadsPreferenceView.setOnClickListener(PreferencesFragmentLambda17(this))

        binding.notificationsPreferenceView.setOnClickListener(PreferencesFragmentLambda18(0, this))

        binding.satelliteCustomersPreferenceView.setOnClickListener(PreferencesFragmentLambda19(this))

        binding.activateCouponPreferenceView.setOnClickListener(PreferencesFragmentLambda20(this))

        binding.videoSettingsPreferenceView.setOnClickListener(PreferencesFragmentLambda21(this))

        binding.broadcastSettingsPreferenceView.setOnClickListener(PreferencesFragmentLambda3(0, this))

        binding.ageControlView.setOnClickListener(PreferencesFragmentLambda4(this))

        binding.adultPreferenceView.apply {
            setSwitchVisible(true)
            summary = getString(if (preferences.tvIsAdult) R.string.adult_show else R.string.adult_hide)
            // The summary is recomputed from the stored preference after the write, so the text
            // always matches what was saved.
            onSwitchChecked = { checked ->
                preferences.tvIsAdult = checked
                summary = getString(if (preferences.tvIsAdult) R.string.adult_show else R.string.adult_hide)
            }
        }

        binding.themePreferenceView.apply {
            // The stored theme id is looked up by position in themes and the same index is used in
            // themeNames, so the two lists must stay in the same order and the stored id must be
            // one of themes.
            summary = getString(themeManager.themeNames[themeManager.themes.indexOf(themeManager.preferences.getInt("theme"))])
            setOnClickListener(PreferencesFragmentLambda6(this@PreferencesFragment))
        }

        binding.versionTextView.apply {
            text = getString(R.string.version) + " 3.32.0 (11405436)"
            setOnClickListener(PreferencesFragmentLambda7(this@PreferencesFragment))
        }

        binding.contactUsPreferenceView.setOnClickListener(PreferencesFragmentLambda8(this))

        // No about screen or page address exists in this build, so the row stays hidden.
        binding.aboutAppPreferenceView.gone()

        binding.logoutTextView.setOnClickListener(PreferencesFragmentLambda10(this))

        setupMainMenu(binding.toolbar)

        binding.toolbar.apply {
            // Both menus are inflated into the same toolbar, and this must happen before update()
            // below so updateNotificationsState can find notificationHistoryMenuItem.
            inflateMenu(R.menu.notifications)
            inflateMenu(R.menu.search)
            setOnMenuItemClickListener(PreferencesFragmentLambda11(this@PreferencesFragment))
        }
        
        update()

        // Tied to viewLifecycleOwner, so the observer goes away with the view; LiveData also
        // delivers its current value once the view starts, refreshing the badge.
        notificationsRepository.unreadCount.observe(viewLifecycleOwner) {
            updateNotificationsState()
        }
    }

    override fun scrollUp() {
        // Does nothing when no view exists, since it uses the nullable binding.
        _binding?.scrollView?.fullScroll(View.FOCUS_UP)
    }
    
    internal fun update() {
        // Also called from listeners and coroutines that can fire after the view is gone, where
        // binding would throw.
        if (view == null) return

        updateProfile(authManager.profile)
        if (authManager.isAuthorized()) {
            lifecycleScope.launch(block = PreferencesFragmentUpdateClosure(this))
        }
        binding.logoutTextView.setVisible(authManager.isAuthorized())
        updateNotificationsState()
    }

    internal fun updateNotificationsState() {
        if (view == null) return
        
        val authorized = authManager.isAuthorized()
        // Unauthorized users always get 0; a missing value also counts as 0. Example: authorized
        // with 3 unread gives badge 3 and the "on" icon, while unauthorized with 3 unread gives 0,
        // the "off" icon and a hidden row and menu item.
        val badgeCount = if (authorized) notificationsRepository.unreadCount.value ?: 0 else 0
        binding.notificationsPreferenceView.apply {
            setVisible(authorized)
            setBadgeCount(badgeCount)
            // findItem returns null if the menu lacks the item, and then the menu item is left
            // untouched.
            binding.toolbar.menu.findItem(R.id.notificationHistoryMenuItem)?.also { menuItem ->
                menuItem.isVisible = authorized
                menuItem.setIcon(
                    if (badgeCount > 0) R.drawable.ic_notifications_mobile_on else R.drawable.ic_notifications_mobile_off
                )
                // Clears any tint so the drawable shows its own colors.
                menuItem.icon?.setTintList(null)
            }
        }
    }

    /**
     * Two independent steps: the first picks the header layout from authorization state, the
     * second fills its texts from profile. Being authorized with a null profile therefore gives
     * the authorized layout with the generic login description.
     */
    internal fun updateProfile(profile: Profile?) {
        if (view == null) return

        if (authManager.isAuthorized()) {
            binding.loginImageView.setImageResource(R.drawable.ic_contact_authorized)
            binding.loginActionTextView.gone()
            binding.dividerBalance.visible()
            binding.loginContainer.setOnClickListener(null)
            binding.loginContainer.isClickable = false
            // True for both a null profile and a profile without a balance; then the balance row
            // and divider are hidden and the login row uses the standalone background instead of
            // the top one.
            if (profile?.accountBalance == null) {
                binding.balanceContainer.gone()
                binding.dividerBalance.gone()
                binding.loginContainer.setBackgroundResource(R.drawable.background_preference_standalone)
            } else {
                binding.dividerBalance.visible()
                binding.balanceContainer.visible()
                binding.balanceContainer.isClickable = true
                binding.balanceContainer.setOnClickListener(PreferencesFragmentLambda0(this))

                binding.loginContainer.setBackgroundResource(R.drawable.background_preference_top)
            }
        } else {
            // Only the anonymous state makes the login row clickable; the authorized branch
            // removes the listener and clickability.
            binding.loginContainer.setOnClickListener(PreferencesFragmentLambda1(0, this))

            binding.loginContainer.isClickable = true
            binding.loginActionTextView.visible()
            binding.loginContainer.setBackgroundResource(R.drawable.background_preference_standalone)
            binding.loginImageView.setImageResource(R.drawable.ic_contact_anonymous)
            binding.balanceContainer.gone()
            binding.dividerBalance.gone()
        }

        if (profile == null) {
            binding.loginTitleTextView.visibility = View.GONE
            binding.loginDescriptionTextView.text = getString(R.string.login_description)
        } else {
            binding.loginTitleTextView.visibility = View.VISIBLE
            binding.loginDescriptionTextView.text = profile.billingId
            // Filled even when the balance row is hidden, so it holds the value if a later call
            // shows the row.
            binding.balanceValueTextView.text = profile.balanceValue
            binding.loginTitleTextView.text = profile.usernameWithSuperUser(requireContext())
        }
    }

}
