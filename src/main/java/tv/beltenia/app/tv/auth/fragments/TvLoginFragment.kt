package tv.beltenia.app.tv.auth.fragments

import android.os.Bundle
import android.text.InputType
import android.view.View
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.leanback.widget.GuidanceStylist
import androidx.leanback.widget.GuidedAction
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withResumed
import kotlinx.coroutines.launch
import tv.beltenia.app.App
import tv.beltenia.app.R
import tv.beltenia.app.analytics.Crashlytics
import tv.beltenia.app.api.models.ApiException
import tv.beltenia.app.auth.contracts.LoginContract
import tv.beltenia.app.auth.models.LoginType
import tv.beltenia.app.auth.models.QrCode
import tv.beltenia.app.auth.presenters.LoginPresenter
import tv.beltenia.app.base.extensions.args
import tv.beltenia.app.base.extensions.dip
import tv.beltenia.app.base.extensions.setFragmentResult
import tv.beltenia.app.base.extensions.setFragmentResultListener
import tv.beltenia.app.base.extensions.visible
import tv.beltenia.app.tv.base.fragments.BaseGuidedStepSupportFragment
import tv.beltenia.app.tv.base.utils.replaceFragment
import tv.beltenia.app.tv.player.fragments.BroadcastPlayerFragment
import tv.beltenia.app.tv.player.fragments.ChannelPlayerFragment
import tv.beltenia.app.tv.player.fragments.SerialPlayerFragment
import tv.beltenia.app.tv.radio.RadioPlayerFragment
import tv.beltenia.app.tv.serials.fragments.SerialDetailsFragment
import coil3.load

/**
 * The TV sign-in screen: a login (e-mail or phone) field that leads to the password or SMS step,
 * sign-in by QR code shown in the guidance, Yandex ID and registration. On success it reports
 * [resultKey] and opens its [destination], if any.
 */
class TvLoginFragment : BaseGuidedStepSupportFragment(), LoginContract.View {

    private val destination: TvAuthDestination? by args(DESTINATION_EXTRA)

    private val resultKey: String by args(RESULT_KEY_EXTRA, DEFAULT_RESULT_KEY)

    private val popOnSuccess: Boolean by args(POP_ON_SUCCESS_EXTRA, true)

    private var hostActivity: FragmentActivity? = null

    private val presenter: LoginContract.Presenter by viewModels<LoginPresenter> { viewModelFactory }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The factory must be set before super.onCreate, which may already create the presenter
        viewModelFactory = App.component.viewModelFactory()
        super.onCreate(savedInstanceState)
        Crashlytics.trackScreen(this)

        // Each step opened from here reports under its own key; any of them finishing completes
        // this screen too
        activity?.setFragmentResultListener("${resultKey}_login_password", LoginPasswordResultListener(this))
        activity?.setFragmentResultListener("${resultKey}_login_sms", LoginSmsResultListener(this))
        activity?.setFragmentResultListener("${resultKey}_register", RegisterResultListener(this))
        activity?.setFragmentResultListener("${resultKey}_account_not_found", AccountNotFoundResultListener(this))
        activity?.setFragmentResultListener("${resultKey}_yandex", YandexLoginResultListener(this))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.attachView(this)
        presenter.loadQr()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.detachView()
    }

    override fun onCreateGuidance(savedInstanceState: Bundle?): GuidanceStylist.Guidance = GuidanceStylist.Guidance(
        getString(R.string.login),
        getString(R.string.tv_login_description),
        null,
        null
    )

    override fun onCreateActions(actions: MutableList<GuidedAction>, savedInstanceState: Bundle?) {
        actions.add(
            GuidedAction.Builder(context).id(ACTION_LOGIN)
                .title(getString(R.string.enter_email_or_phone))
                .descriptionEditable(true)
                .descriptionEditInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS)
                .build()
        )
        actions.add(GuidedAction.Builder(context).id(ACTION_NEXT).title(getString(R.string.do_login)).build())
        actions.add(
            GuidedAction.Builder(context).id(ACTION_YANDEX).icon(R.drawable.ic_yandex)
                .title(getString(R.string.tv_with_yandex)).build()
        )
        actions.add(GuidedAction.Builder(context).id(ACTION_REGISTER).title(getString(R.string.do_register)).build())
    }

    override fun onGuidedActionEditedAndProceed(action: GuidedAction): Long {
        if (action.id == ACTION_LOGIN) {
            // Moves on to the sign-in button once the login is entered
            postToCurrentView { setSelectedActionPosition(ACTION_NEXT.toInt()) }
        }
        return GuidedAction.ACTION_ID_CURRENT
    }

    override fun onGuidedActionClicked(action: GuidedAction) {
        when (action.id) {
            ACTION_NEXT -> {
                val login = (actions[0].description?.toString() ?: getActionItemView(0)?.findViewById<EditText>(R.id.guidedactions_item_description)?.text?.toString())
                    ?.trim()
                if (login.isNullOrEmpty()) {
                    showInvalidInput()
                } else {
                    presenter.checkUserExists(login, null)
                }
            }
            ACTION_YANDEX -> activity?.replaceFragment(
                TvLoginYandexFragment().apply {
                    arguments = bundleOf(
                        RESULT_KEY_EXTRA to "${resultKey}_yandex",
                        POP_ON_SUCCESS_EXTRA to false
                    )
                }
            )
            ACTION_REGISTER -> showRegister(actions[0].description?.toString(), "${resultKey}_register")
        }
    }

    private fun showRegister(login: String?, key: String) {
        activity?.replaceFragment(
            TvRegisterFragment().apply {
                arguments = bundleOf(
                    "email" to login,
                    "resultKey" to key,
                    "popOnSuccess" to false
                )
            }
        )
    }

    override fun showQr(qr: QrCode) {
        val iconView = guidanceStylist.iconView ?: return
        val qrSize = requireContext().dip(200)
        (iconView.layoutParams as? RelativeLayout.LayoutParams)?.let {
            it.width = qrSize
            it.height = qrSize
            iconView.layoutParams = it
        }
        iconView.visible()
        iconView.load(qr.imageUrl)
        guidanceStylist.descriptionView?.apply {
            text = getString(R.string.tv_login_description_with_qr, qr.code).replace("#", "")
            maxLines = 10
        }
    }

    override fun showToast(message: String) {
        context?.let { Toast.makeText(it, message, Toast.LENGTH_SHORT).show() }
    }

    override fun showToast(messageRes: Int) {
        context?.let { Toast.makeText(it, messageRes, Toast.LENGTH_SHORT).show() }
    }

    override fun showRegisterLoginFragment(login: String?) {
        showRegister(login, "${resultKey}_register")
    }

    override fun showAccountNotFound(login: String, type: LoginType) {
        showToast(R.string.user_not_found)
        showRegister(login, "${resultKey}_account_not_found")
    }

    override fun showPasswordFragment(login: String, password: String?) {
        activity?.replaceFragment(
            TvLoginPasswordFragment.create(login, password, "${resultKey}_login_password", false)
        )
    }

    override fun setCredentials(login: String, password: String?) {
        val loginAction = actions.getOrNull(0) ?: return
        loginAction.description = login
        notifyActionChanged(0)
    }

    override fun showInvalidInput() {
        showToast(R.string.enter_email_or_phone)
        selectedActionPosition = 0
    }

    override fun showSmsLoginFragment(loginNumber: String) {
        activity?.replaceFragment(
            TvSmsCodeConfirmFragment.create(R.string.login, loginNumber, "${resultKey}_login_sms", false)
        )
    }

    override fun showLoading() {
        loadingStateView.setLoadingFaded()
    }

    override fun showContent() {
        loadingStateView.setLoading(false)
    }

    override fun showError(error: ApiException) {
        loadingStateView.setLoading(false)
        showToast(error.message ?: getString(R.string.login_failed))
    }

    override fun finishSuccessfully() {
        context?.let { Toast.makeText(it, R.string.login_successfully, Toast.LENGTH_SHORT).show() }
        finishWithResult()
    }

    override fun finishWithResult() {
        val activity = activity ?: return
        completeAuthentication(activity, resultKey, popOnSuccess)
        if (destination != null) {
            // This screen is closed by now, so the destination opens in the activity kept here
            hostActivity = activity
            // Opened once the activity is resumed, so no transaction runs while it is stopped
            activity.lifecycleScope.launch { activity.withResumed { finishWithDestination() } }
        }
    }

    /**
     * Opens the screen the user signed in for.
     */
    fun finishWithDestination() {
        val activity = hostActivity ?: activity ?: return
        val fragment = when (val destination = destination) {
            is TvAuthDestination.ChannelPlayer ->
                ChannelPlayerFragment.create(destination.timestamp, destination.channelId, destination.category)
            is TvAuthDestination.SerialPlayer -> destination.episodeId
                ?.let { SerialPlayerFragment.create(destination.serialId, it) }
                ?: SerialDetailsFragment.create(destination.serialId)
            is TvAuthDestination.BroadcastPlayer -> BroadcastPlayerFragment.create(destination.broadcastId)
            is TvAuthDestination.RadioPlayer -> RadioPlayerFragment.create(
                destination.radioStationId,
                destination.source,
                destination.resumeIfSameStation
            )
            // These destinations are the screens the login was opened from: the result is enough
            is TvAuthDestination.PurchasedBroadcasts,
            is TvAuthDestination.ActivateCoupon,
            is TvAuthDestination.AgeControl,
            null -> null
        } ?: return
        activity.replaceFragment(fragment)
    }

    companion object {
        private const val ACTION_LOGIN = 0L
        private const val ACTION_NEXT = 1L
        private const val ACTION_YANDEX = 2L
        private const val ACTION_REGISTER = 3L

        private const val DESTINATION_EXTRA = "DESTINATION_EXTRA"
        private const val RESULT_KEY_EXTRA = "RESULT_KEY_EXTRA"
        private const val POP_ON_SUCCESS_EXTRA = "POP_ON_SUCCESS_EXTRA"
        private const val DEFAULT_RESULT_KEY = "tv_login_request_key"

        fun create(destination: TvAuthDestination? = null): TvLoginFragment = TvLoginFragment().apply {
            arguments = bundleOf(DESTINATION_EXTRA to destination)
        }

        /**
         * Ends a sign-in step: with [popOnSuccess] every sign-in screen is closed, then the result
         * is reported under [resultKey].
         */
        fun completeAuthentication(activity: FragmentActivity, resultKey: String, popOnSuccess: Boolean) {
            if (popOnSuccess) {
                val fragmentManager = activity.supportFragmentManager
                val firstAuthEntry = (0 until fragmentManager.backStackEntryCount)
                    .map { fragmentManager.getBackStackEntryAt(it) }
                    .firstOrNull { it.name in AUTH_GUIDED_FRAGMENT_TAGS }
                if (firstAuthEntry != null) {
                    fragmentManager.popBackStack(firstAuthEntry.id, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                }
            }
            activity.setFragmentResult(resultKey)
        }
    }
}
