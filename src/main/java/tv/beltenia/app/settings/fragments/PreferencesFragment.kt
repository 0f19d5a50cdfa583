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
import tv.beltenia.app.base.mvp.setupMainMenu
import tv.beltenia.app.channels.repos.ChannelsRepository
import tv.beltenia.app.databinding.FragmentPreferencesBinding
import tv.beltenia.app.features.FeaturesManager
import tv.beltenia.app.home.categories.HomeMenuRepository
import tv.beltenia.app.main.fragments.MainFragment
import tv.beltenia.app.notifications.repos.NotificationsRepository
import tv.beltenia.app.payment.contracts.PaymentContextHolderContract

class PreferencesFragment : Fragment(), MainFragment.Scroller {
    private var _binding: FragmentPreferencesBinding? = null

    // Only valid between onCreateView and onDestroyView
    private val binding get() = _binding!!

    var logoutDialog: AlertDialog? = null
    
    @Inject lateinit var preferences: PreferencesContract
    @Inject lateinit var authManager: AuthManagerContract
    @Inject lateinit var featuresManager: FeaturesManager
    @Inject lateinit var themeManager: ThemeManager
    @Inject lateinit var paymentContextHolder: PaymentContextHolderContract
    @Inject lateinit var channelsRepository: ChannelsRepository
    @Inject lateinit var homeMenuRepository: HomeMenuRepository
    @Inject lateinit var notificationsRepository: NotificationsRepository

    private var isAuthorizedFlowJob: Job? = null
    private var featuresStateJob: Job? = null
    
    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate because fragment restoration during super can reach
        // code that reads the lateinit fields; swapping the order risks
        // UninitializedPropertyAccessException.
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
        // The dialog is dismissed and dropped before the binding is cleared, so no dialog callback
        // outlives the view it was shown over.
        super.onDestroyView()
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        
        // The adult switch is re-read on every resume because the preference can change on another
        // screen while this one sits in the back stack.
        binding.adultPreferenceView.setSwitchChecked(preferences.tvIsAdult)
    }
    
    override fun onStart() {
        super.onStart()
        // The collectors start in onStart and are cancelled in onStop, so update() runs only while
        // the fragment is visible. The Job fields let onStop cancel exactly the pair launched
        // here.
        isAuthorizedFlowJob = lifecycleScope.launch {
            authManager.isAuthorizedFlow.collect {
                update()
            }
        }
        featuresStateJob = lifecycleScope.launch {
            featuresManager.featuresUpdatedFlow.collect {
                update()
            }
        }
    }
    
    override fun onStop() {
        super.onStop()
        isAuthorizedFlowJob?.cancel()
        featuresStateJob?.cancel()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.subscriptionsPreferenceView.setOnClickListener {
            if (authManager.isAuthorized) {
                // An authorized user with the free-subscriptions feature, any subscription, or a
                // purchase still in progress goes to the subscriptions screen. All others are sent
                // to tariffs to buy one.
                if (featuresManager.subscriptionsFreeFeature.enabled || featuresManager.hasAnySubscription || paymentContextHolder.isUnfinished) {
                    navigateTo(R.id.action_preferences_to_subscriptions)
                } else {
                    navigateTo(R.id.action_preferences_to_tariffs)
                }
            } else {
                navigateToLogin()
            }
        }

        // Collection is suspended whenever the fragment drops below resumed, and errors from the
        // stream are only logged, so a failing purchase check leaves the row as it was rather than
        // crashing the screen.
        lifecycleScope.launchWhenResumed {
            try {
                paymentContextHolder.listenForIsUnfinished().collect { isUnfinished ->
                    binding.unfinishedPurchasePreferenceView.setVisible(isUnfinished)
                }
            } catch (e: Exception) {
                Timber.e(e, "Error listening for unfinished purchase")
            }
        }

        binding.unfinishedPurchasePreferenceView.setOnClickListener {
            navigateTo(R.id.action_preferences_to_transaction)
        }

        binding.myBroadcastsPreferenceView.setOnClickListener {
            if (authManager.isAuthorized) {
                navigateTo(R.id.action_preferences_to_myBroadcasts)
            } else {
                navigateToLogin()
            }
        }

        binding.updateDataPreferenceView.setOnClickListener {
            channelsRepository.fetchChannels()

            requireMainContext().showAlertDialog(
                message = getString(R.string.profile_was_updated)
            )
        }

        binding.updatePreferenceView.setOnClickListener {
            navigateTo(R.id.action_preferences_to_update)
        }

        binding.myDownloadsPreferenceView.setOnClickListener {
            if (DownloadsManager.requestPermissions(requireActivity())) {
                navigateTo(R.id.action_preferences_to_downloads)
            }
        }

        binding.notificationsPreferenceView.setOnClickListener {
            navigateTo(R.id.action_preferences_to_notifications)
        }

        binding.satelliteCustomersPreferenceView.setOnClickListener {
            navigateTo(R.id.action_preferences_to_satelliteTVCustomers)
        }

        binding.activateCouponPreferenceView.setOnClickListener {
            navigateTo(R.id.action_preferences_to_coupon)
        }

        binding.videoSettingsPreferenceView.setOnClickListener {
            // The fragment is captured under its own name so the lambdas below refer to the
            // fragment and not to the receiver of an inner scope.
            val lifecycleContext = this
            
            val captionsOn = preferences.getBool(PreferencesContract.KEY_CAPTIONS_ENABLED, false)
            
            LocalPlayerFragment.Settings.selectVideoSourceBitrate(
                fragment = lifecycleContext,
                autoVideoSourcePosition = {
                    preferences["bitrate"] = -1
                    update()
                },
                videoSourcePosition = { position ->
                    preferences["bitrate"] = position
                    update()
                },
                captionsOn = captionsOn,
                captionsCallback = { enabled ->
                    preferences.setBool(PreferencesContract.KEY_CAPTIONS_ENABLED, enabled)
                }
            )
        }

        binding.broadcastSettingsPreferenceView.setOnClickListener {
            navigateTo(R.id.action_preferences_to_broadcastSettings)
        }

        binding.ageControlView.setOnClickListener {
            navigateTo(R.id.action_preferences_to_ageControl)
        }

        binding.adultPreferenceView.apply {
            setSummary(getString(if (preferences.tvIsAdult) R.string.adult_show else R.string.adult_hide))
            setOnSwitchChecked { checked ->
                preferences.tvIsAdult = checked
                setSummary(getString(if (preferences.tvIsAdult) R.string.adult_show else R.string.adult_hide))
            }
        }

        binding.themePreferenceView.apply {
            // The summary is the name at the same index as the stored theme id in themes. An id
            // missing from themes gives indexOf of -1 and throws.
            setSummary(getString(themeManager.themeNames[themeManager.themes.indexOf(themeManager.preferences.getInt("theme"))]))
            setOnClickListener {
                themeManager.selectTheme {
                    // A null result re-renders the screen; any other result is left alone here.
                    if (it == null) {
                        update()
                    }
                }
            }
        }

        binding.versionTextView.apply {
            text = getString(R.string.version) + " 3.32.0 (11405436)"
            setOnClickListener {
                navigateTo(R.id.action_preferences_to_featuresState)
            }
        }

        binding.contactUsPreferenceView.setOnClickListener {
            navigateToWebView(WEB_CONTACT_US_URL)
        }

        binding.aboutAppPreferenceView.setOnClickListener {
            navigateToWebView(WEB_ABOUT_URL)
        }

        binding.logoutTextView.setOnClickListener {
            val lifecycleContext = this
            requireMainContext().showAlertDialog(getString(R.string.logout_question), MessageDialog.DialogButton(getString(R.string.quit)) {
                signOut(lifecycleContext) {
                    navigateTo(R.id.action_back_to_auth, MainNavGraphDirections.actionGlobalAuth())
                }

                // Returning null from the button handler is part of the MessageDialog button
                // contract; the handler has already started sign-out.
                null
            }, MessageDialog.DialogButton(getString(R.string.cancel))
            )?.also {
                // The dialog is kept only so onDestroyView can dismiss it. A null return leaves
                // the field untouched.
                logoutDialog = it
            }
        }

        setupMainMenu(binding.toolbar)

        binding.toolbar.apply {
            inflateMenu(R.menu.notifications)
            inflateMenu(R.menu.search)
            // The label lets the else branch return false to the menu framework, meaning the item
            // was not handled; the two known items fall through to true.
            setOnMenuItemClickListener objectToApply@{ 
                when (it.itemId) {
                    R.id.notificationHistoryMenuItem -> {
                        navigateTo(R.id.action_preferences_to_notifications)
                    }
                    
                    R.id.searchMenuItem -> {
                        SearchDialogFragment().show(parentFragmentManager)
                    }
                    
                    else -> return@objectToApply false
                }
                
                true
            }
        }
        
        // The first render happens here rather than waiting for the flows, so the screen is filled
        // before onStart starts collecting.
        update()

        // Tied to viewLifecycleOwner so the observer stops with the view and never touches a
        // cleared binding.
        notificationsRepository.unreadCount.observe(viewLifecycleOwner) {
            updateNotificationsState()
        }
    }

    override fun scrollUp() {
        _binding?.scrollView?.fullScroll(View.FOCUS_UP)
    }
    
    private fun update() {
        // Every render path returns early without a view, because the flows, the profile refresh
        // and dialog callbacks can finish after onDestroyView, when binding would throw.
        if (view == null) return

        // The cached profile is drawn at once, then redrawn after the network refresh, so the
        // screen never waits on the request.
        updateProfile(authManager.profile)
        if (authManager.isAuthorized) {
            lifecycleScope.launch {
                authManager.updateProfile()
                updateProfile(authManager.profile)
            }
        }
        binding.logoutTextView.setVisible(authManager.isAuthorized)
        updateNotificationsState()
    }

    private fun updateNotificationsState() {
        if (view == null) return
        
        val authorized = authManager.isAuthorized
        // The badge is forced to 0 when logged out, and a LiveData with no value yet counts as 0.
        val badgeCount = if (authorized) notificationsRepository.unreadCount.value ?: 0 else 0
        binding.notificationsPreferenceView.apply {
            setVisible(authorized)
            setBadgeCount(badgeCount)
            // findItem is null-safe because the menu items exist only after inflateMenu in
            // onViewCreated.
            binding.toolbar.menu.findItem(R.id.notificationHistoryMenuItem)?.also { menuItem ->
                menuItem.isVisible = authorized
                menuItem.setIcon(
                    if (badgeCount > 0) R.drawable.ic_notifications_mobile_on else R.drawable.ic_notifications_mobile_off
                )
                // Clearing the tint keeps the drawable's own colours instead of the toolbar tint.
                menuItem.icon?.setTintList(null)
            }
        }
    }

    private fun updateProfile(profile: Profile?) {
        if (view == null) return

        // The authorized branch turns the login row into a plain, non-clickable header. The
        // balance block shows only when the profile carries an account balance, and the row
        // background switches between standalone and top-of-group to match.
        if (authManager.isAuthorized) {
            binding.loginImageView.setImageResource(R.drawable.ic_contact_authorized)
            binding.loginActionTextView.gone()
            binding.dividerBalance.visible()
            binding.loginContainer.setOnClickListener(null)
            binding.loginContainer.isClickable = false
            if (profile?.accountBalance == null) {
                binding.balanceContainer.gone()
                binding.dividerBalance.gone()
                binding.loginContainer.setBackgroundResource(R.drawable.background_preference_standalone)
            } else {
                binding.dividerBalance.visible()
                binding.balanceContainer.visible()
                binding.balanceContainer.isClickable = true
                binding.balanceContainer.setOnClickListener {
                    navigateTo(R.id.action_preferences_to_replenishBalance)
                }

                binding.loginContainer.setBackgroundResource(R.drawable.background_preference_top)
            }
        } else {
            binding.loginContainer.setOnClickListener {
                navigateToLogin()
            }

            binding.loginContainer.isClickable = true
            binding.loginActionTextView.visible()
            binding.loginContainer.setBackgroundResource(R.drawable.background_preference_standalone)
            binding.loginImageView.setImageResource(R.drawable.ic_contact_anonymous)
            binding.balanceContainer.gone()
            binding.dividerBalance.gone()
        }

        // A missing profile shows the generic login prompt. Otherwise the billing id, balance and
        // username fill the header, whether or not the user is authorized.
        if (profile == null) {
            binding.loginTitleTextView.visibility = View.GONE
            binding.loginDescriptionTextView.text = getString(R.string.login_description)
        } else {
            binding.loginTitleTextView.visibility = View.VISIBLE
            binding.loginDescriptionTextView.text = profile.billingId
            binding.balanceValueTextView.text = profile.balanceValue
            binding.loginTitleTextView.text = usernameWithSuperUser(profile, requireContext())
        }
    }

}
