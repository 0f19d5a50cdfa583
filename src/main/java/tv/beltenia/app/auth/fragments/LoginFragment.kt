package tv.beltenia.app.auth.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import tv.beltenia.app.App
import tv.beltenia.app.R
import tv.beltenia.app.analytics.Crashlytics
import tv.beltenia.app.api.models.ApiException
import tv.beltenia.app.auth.contracts.LoginContract
import tv.beltenia.app.auth.models.LoginType
import tv.beltenia.app.auth.models.QrCode
import tv.beltenia.app.auth.presenters.LoginPresenter
import tv.beltenia.app.base.extensions.args
import tv.beltenia.app.base.extensions.gone
import tv.beltenia.app.base.extensions.invisible
import tv.beltenia.app.base.extensions.onBackPressed
import tv.beltenia.app.base.extensions.popCurrentBackStack
import tv.beltenia.app.base.extensions.setFragmentResultListener
import tv.beltenia.app.base.extensions.visible
import tv.beltenia.app.base.mvp.BaseMvpFragment
import tv.beltenia.app.base.mvp.getMainActivity
import tv.beltenia.app.base.utils.hideKeyboard
import tv.beltenia.app.databinding.FragmentLoginBinding

/**
 * Sign-in: a login (phone, e-mail or nickname) leads on to the password or an SMS code, or to
 * registration when there is no such account. On success the caller's result key gets
 * IS_SUCCESS_RESULT_KEY = true and the destination, if any, is opened.
 */
class LoginFragment : BaseMvpFragment<LoginContract.View, LoginContract.Presenter>(), LoginContract.View {

    companion object {
        const val IS_SUCCESS_RESULT_KEY = "IS_SUCCESS_RESULT_KEY"

        private const val RESULT_KEY_EXTRA = "RESULT_KEY_EXTRA"
        private const val DESTINATION_EXTRA = "DESTINATION_EXTRA"
        private const val BACK_STACK_ENTRY_EXTRA = "BACK_STACK_ENTRY_EXTRA"

        /**
         * The key the password, SMS and registration steps answer under.
         */
        private const val STEP_RESULT_KEY = "LOGIN_STEP_RESULT_KEY"

        fun create(resultKey: String? = null, destination: AuthDestination? = null) = LoginFragment().apply {
            arguments = bundleOf(
                RESULT_KEY_EXTRA to resultKey,
                DESTINATION_EXTRA to destination,
            )
        }
    }

    private val resultKey: String? by args(RESULT_KEY_EXTRA)

    private val destination: AuthDestination? by args(DESTINATION_EXTRA)

    /**
     * The back stack entry that brought this screen in; popping it returns to the screen that
     * asked for the sign-in, past the steps opened from here. -1 when it was not on the back stack.
     */
    private var backStackEntryId = -1

    /**
     * A password picked from the saved credentials, passed on to the password step.
     */
    private var savedPassword: String? = null

    private var _binding: FragmentLoginBinding? = null
    private val binding get() = _binding!!

    override val presenter: LoginContract.Presenter by viewModels<LoginPresenter> { viewModelFactory }

    override fun onCreate(savedInstanceState: Bundle?) {
        viewModelFactory = App.component.viewModelFactory()

        super.onCreate(savedInstanceState)

        Crashlytics.trackScreen(this)

        backStackEntryId = savedInstanceState?.getInt(BACK_STACK_ENTRY_EXTRA)
            ?: parentFragmentManager.let { fm -> if (fm.backStackEntryCount > 0) fm.getBackStackEntryAt(fm.backStackEntryCount - 1).id else -1 }

        presenter.registerActivityResults(this)
        presenter.gidRegisterActivityResults(this)

        // The password, SMS and registration steps report success under STEP_RESULT_KEY. The
        // activity is the listener's lifecycle owner: this screen is stopped while a step covers it.
        requireActivity().setFragmentResultListener(STEP_RESULT_KEY) { _, _ -> finishWithResult() }

        onBackPressed { popCurrentBackStack() }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentLoginBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.setNavigationOnClickListener { popCurrentBackStack() }
        binding.loginButton.setOnClickListener { submit() }
        binding.usernameEditText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT) {
                submit()
                true
            } else {
                false
            }
        }
        binding.registerButton.setOnClickListener { presenter.onRegisterClick() }
        binding.vkButton.setOnClickListener { presenter.loginVK() }
        binding.yandexButton.setOnClickListener { presenter.loginYandex(requireActivity()) }
        binding.gidButton.setOnClickListener { presenter.loginGid(requireContext()) }

        if (savedInstanceState == null) {
            presenter.loadCredentials(requireActivity())
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(BACK_STACK_ENTRY_EXTRA, backStackEntryId)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        @Suppress("DEPRECATION")
        super.onActivityResult(requestCode, resultCode, data)
        presenter.onActivityResult(requestCode, resultCode, data)
    }

    private fun submit() {
        binding.usernameTextInputLayout.isErrorEnabled = false
        presenter.checkUserExists(binding.usernameEditText.text?.toString().orEmpty(), savedPassword)
    }

    // region LoginContract.View

    override fun showLoading() {
        val binding = _binding ?: return
        binding.loginButton.isEnabled = false
        binding.loginButtonText.invisible()
        binding.loginProgressBar.visible()
    }

    override fun showContent() {
        val binding = _binding ?: return
        binding.loginButton.isEnabled = true
        binding.loginButtonText.visible()
        binding.loginProgressBar.gone()
    }

    override fun showError(error: ApiException) {
        val binding = _binding ?: return
        binding.usernameTextInputLayout.error = error.message ?: getString(R.string.login_failed)
    }

    /**
     * The login is empty or is neither a phone number, an e-mail nor a nickname.
     */
    override fun showInvalidInput() {
        val binding = _binding ?: return
        binding.usernameTextInputLayout.error = getString(R.string.please_enter_a_valid_email_address)
    }

    override fun showAccountNotFound(login: String, type: LoginType) {
        val binding = _binding ?: return
        binding.usernameTextInputLayout.error =
            getString(if (type == LoginType.PHONE) R.string.mobile_user_not_found else R.string.user_not_found)
    }

    override fun showToast(message: String) {
        context?.let { Toast.makeText(it, message, Toast.LENGTH_SHORT).show() }
    }

    override fun showToast(@StringRes messageRes: Int) {
        context?.let { Toast.makeText(it, messageRes, Toast.LENGTH_SHORT).show() }
    }

    override fun showRegisterLoginFragment(login: String?) {
        getMainActivity()?.replaceFragment(RegisterFragment.create(login, STEP_RESULT_KEY))
    }

    override fun showPasswordFragment(login: String, password: String?) {
        getMainActivity()?.replaceFragment(LoginPasswordFragment.create(R.string.login, login, password, STEP_RESULT_KEY))
    }

    override fun showSmsLoginFragment(loginNumber: String) {
        getMainActivity()?.replaceFragment(SmsCodeConfirmFragment.create(loginNumber, STEP_RESULT_KEY))
    }

    override fun setCredentials(login: String, password: String?) {
        savedPassword = password
        _binding?.usernameEditText?.setText(login)
    }

    /**
     * The phone screen has no place for a QR code; signing in by QR is done on the TV.
     */
    override fun showQr(qr: QrCode) = Unit

    override fun finishSuccessfully() = finishWithResult()

    override fun finishWithResult() {
        _binding?.usernameEditText?.hideKeyboard()
        val activity = activity ?: return
        val fragmentManager = activity.supportFragmentManager
        resultKey?.let { fragmentManager.setFragmentResult(it, bundleOf(IS_SUCCESS_RESULT_KEY to true)) }
        // Back to the screen that asked for the sign-in, then on to where it wanted to go.
        if (!fragmentManager.isStateSaved) {
            if (backStackEntryId >= 0) {
                fragmentManager.popBackStack(backStackEntryId, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            } else {
                popCurrentBackStack()
            }
        }
        getMainActivity()?.let { destination?.open(it) }
    }

    // endregion
}
