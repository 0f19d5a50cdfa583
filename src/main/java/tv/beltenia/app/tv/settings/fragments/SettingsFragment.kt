package tv.beltenia.app.tv.settings.fragments

import android.os.Bundle
import android.view.View
import androidx.leanback.app.RowsSupportFragment
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ListRowPresenter
import androidx.lifecycle.lifecycleScope
import javax.inject.Inject
import kotlinx.coroutines.launch
import tv.beltenia.app.App
import tv.beltenia.app.R
import tv.beltenia.app.auth.contracts.AuthManagerContract
import tv.beltenia.app.auth.contracts.profile
import tv.beltenia.app.features.FeaturesManager
import tv.beltenia.app.pin.PinManager
import tv.beltenia.app.tv.auth.fragments.TvLoginFragment
import tv.beltenia.app.tv.base.utils.addFragment
import tv.beltenia.app.tv.base.utils.replaceFragment
import tv.beltenia.app.tv.main.fragments.TitleHeightProvider
import tv.beltenia.app.tv.notifications.fragments.TvNotificationsFragment
import tv.beltenia.app.tv.settings.itempresenters.SettingsItem
import tv.beltenia.app.tv.settings.itempresenters.SettingsItemPresenter

/**
 * The TV app's settings tab: one row of cards, each opening its settings screen. The account card
 * signs in, or signs out once [LogoutConfirmationFragment] is confirmed.
 */
class SettingsFragment : RowsSupportFragment() {

    @Inject
    lateinit var authManager: AuthManagerContract

    @Inject
    lateinit var featuresManager: FeaturesManager

    @Inject
    lateinit var pinManager: PinManager

    private val itemsAdapter = ArrayObjectAdapter(SettingsItemPresenter())

    override fun onCreate(savedInstanceState: Bundle?) {
        App.component.inject(this)
        super.onCreate(savedInstanceState)
        adapter = ArrayObjectAdapter(ListRowPresenter()).apply { add(ListRow(itemsAdapter)) }
        setOnItemViewClickedListener { _, item, _, _ -> open((item as SettingsItem).id) }
        // The confirmation reports on the activity; signing out happens here
        requireActivity().supportFragmentManager.setFragmentResultListener(
            LogoutConfirmationFragment.LOGOUT_CONFIRMATION_REQUEST_KEY, this
        ) { _, _ -> authManager.logout() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Under the tabs' title, as the other tabs are
        val titleHeight = (parentFragment as? TitleHeightProvider)?.getTitleHeight() ?: 0
        verticalGridView.setPadding(verticalGridView.paddingLeft, titleHeight, verticalGridView.paddingRight, verticalGridView.paddingBottom)
        viewLifecycleOwner.lifecycleScope.launch {
            authManager.isAuthorizedFlow.collect { updateItems(it) }
        }
    }

    private fun updateItems(isAuthorized: Boolean) {
        val account = if (isAuthorized) {
            SettingsItem(ITEM_ACCOUNT, R.drawable.ic_contact_authorized, authManager.profile?.username.orEmpty(), showLogoutAction = true)
        } else {
            SettingsItem(ITEM_ACCOUNT, R.drawable.ic_contact_anonymous, getString(R.string.login))
        }
        itemsAdapter.clear()
        itemsAdapter.addAll(
            0,
            listOfNotNull(
                account,
                SettingsItem(ITEM_PREFERENCES, R.drawable.ic_quality_auto, getString(R.string.pref_video_settings)),
                SettingsItem(ITEM_THEME, R.drawable.ic_brightness_6, getString(R.string.pref_theme)),
                // Only a signed-in user has notifications, as in the phone's profile
                SettingsItem(ITEM_NOTIFICATIONS, R.drawable.ic_notifications_mobile_on, getString(R.string.pref_notifications)).takeIf { isAuthorized },
                SettingsItem(ITEM_ADULT, R.drawable.ic_eye_off, getString(R.string.pref_adult)),
                SettingsItem(ITEM_DEBUG, R.drawable.ic_statistics_information, getString(R.string.tv_settings_debug)),
            )
        )
    }

    private fun open(id: String) {
        val activity = activity ?: return
        when (id) {
            ITEM_ACCOUNT -> if (authManager.isAuthorized()) {
                activity.addFragment(LogoutConfirmationFragment())
            } else {
                activity.replaceFragment(TvLoginFragment.create())
            }
            ITEM_PREFERENCES -> activity.addFragment(PreferencesFragment())
            ITEM_THEME -> activity.addFragment(ThemeFragment())
            ITEM_NOTIFICATIONS -> activity.replaceFragment(TvNotificationsFragment())
            ITEM_ADULT -> activity.addFragment(AdultFragment())
            ITEM_DEBUG -> activity.addFragment(DebugFragment())
        }
    }

    companion object {
        private const val ITEM_ACCOUNT = "account"
        private const val ITEM_PREFERENCES = "preferences"
        private const val ITEM_THEME = "theme"
        private const val ITEM_NOTIFICATIONS = "notifications"
        private const val ITEM_ADULT = "adult"
        private const val ITEM_DEBUG = "debug"
    }
}
