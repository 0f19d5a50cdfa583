/*
 * Shows a password-entry screen for a given email, checks the input locally and passes a non-blank
 * password to the presenter, which reports back through the PasswordContract.View callbacks. The
 * email, optional prefilled password, toolbar title and result key come from the arguments built
 * by create. Presenter calls drive the UI: showLoading and showContent toggle the button and
 * progress bar, showError turns an exception code into an input error, and finishSuccessfully
 * posts a fragment result under the result key. The view binding exists only between onCreateView
 * and onDestroyView, so some callbacks check _binding before touching views.
 */
package tv.beltenia.app.auth.fragments

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Toast

import androidx.annotation.StringRes
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels

import tv.beltenia.app.App
import tv.beltenia.app.R
import tv.beltenia.app.analytics.Crashlytics
import tv.beltenia.app.api.models.ApiException
import tv.beltenia.app.auth.contracts.PasswordContract
import tv.beltenia.app.auth.presenters.PasswordPresenter
import tv.beltenia.app.base.extensions.args
import tv.beltenia.app.base.extensions.onBackPressed
import tv.beltenia.app.base.extensions.popCurrentBackStack
import tv.beltenia.app.base.extensions.setFragmentResult
import tv.beltenia.app.base.extensions.gone
import tv.beltenia.app.base.extensions.visible
import tv.beltenia.app.base.mvp.BaseMvpFragment
import tv.beltenia.app.base.mvp.getMainActivity
import tv.beltenia.app.base.utils.hideKeyboard
import tv.beltenia.app.base.utils.showKeyboard
import tv.beltenia.app.databinding.FragmentEnterPasswordBinding

class LoginPasswordFragment : BaseMvpFragment<PasswordContract.View, PasswordContract.Presenter>(), PasswordContract.View {

    companion object {
        private const val EMAIL_EXTRA = "EMAIL_EXTRA"
        private const val PASSWORD_EXTRA = "PASSWORD_EXTRA"
        private const val TITLE_RES_ID_EXTRA = "TITLE_RES_ID_EXTRA"
        private const val RESULT_KEY_EXTRA = "RESULT_KEY_EXTRA"

        /**
         * A null password leaves the field empty. The resultKey is the key used with
         * setFragmentResult after a successful login.
         */
        fun create(@StringRes titleResId: Int, email: String, password: String?, resultKey: String) = LoginPasswordFragment().apply {
            arguments = bundleOf(
                EMAIL_EXTRA to email,
                PASSWORD_EXTRA to password,
                TITLE_RES_ID_EXTRA to titleResId,
                RESULT_KEY_EXTRA to resultKey
            )
        }
    }

    val email: String by args(EMAIL_EXTRA)

    private val savedPassword: String? by args(PASSWORD_EXTRA)

    private val titleResId: Int by args(TITLE_RES_ID_EXTRA)

    private val resultKey: String by args(RESULT_KEY_EXTRA)

    private var _binding: FragmentEnterPasswordBinding? = null
    /**
     * Throws if read while _binding is null, which is before onCreateView and after onDestroyView.
     */
    private val binding get() = _binding!!

    /**
     * Resolved lazily as a ViewModel through viewModelFactory, so the presenter outlives
     * configuration changes of this fragment.
     */
    override val presenter: PasswordContract.Presenter by viewModels<PasswordPresenter> { viewModelFactory }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Assigned before super.onCreate so the factory is already in place on any first access to
        // presenter, whose delegate reads it then.
        viewModelFactory = App.component.viewModelFactory()

        super.onCreate(savedInstanceState)

        Crashlytics.trackScreen(this)

        // Back press removes only this fragment from the back stack.
        onBackPressed { popCurrentBackStack() }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentEnterPasswordBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared after super so no view references are held once the view is gone.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.setNavigationOnClickListener { popCurrentBackStack() }
        binding.toolbar.setTitle(titleResId)

        binding.passwordEditText.addTextChangedListener(object : TextWatcher {

            override fun afterTextChanged(s: Editable?) = Unit

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Any edit hides the current error, so a message from showError or submitLogin
                // disappears as soon as the user retypes.
                binding.passwordTextInputLayout.isErrorEnabled = false
            }
        })

        // Prefills a password passed in arguments and puts the cursor at its end, e.g. "abc" gives
        // selection 3.
        if (savedPassword != null) {
            binding.passwordEditText.setText(savedPassword)
            binding.passwordEditText.setSelection(savedPassword!!.length)
        }

        binding.descriptionTextView.text = getString(R.string.auth_confirm_description_email, email)

        binding.passwordEditText.setOnEditorActionListener { v, actionId, event ->
            when (actionId) {
                // Done, Go and Next all submit. Returning true consumes the action so the keyboard
                // does not handle it further.
                EditorInfo.IME_ACTION_DONE, EditorInfo.IME_ACTION_GO, EditorInfo.IME_ACTION_NEXT -> {
                    submitLogin()

                    true
                }

                else -> false
            }
        }

        binding.loginButton.setOnClickListener { submitLogin() }
        binding.forgotPasswordTextView.setOnClickListener {
            // Leaves this screen first, then opens recovery with the same email.
            popCurrentBackStack()
            goToAuthorization()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)

        // After the base handling, the result goes to the presenter unchanged.
        presenter.onActivityResult(requestCode, resultCode, intent)
    }

    override fun showCredentialsSaved() {
        if (_binding != null) binding.passwordEditText.hideKeyboard()

        context?.let { ctx ->
            Toast.makeText(ctx, R.string.credentials_saved, Toast.LENGTH_SHORT).apply {
                show()
            }
        }
    }

    override fun finishSuccessfully() {
        if (_binding != null) binding.passwordEditText.hideKeyboard()

        // Only the key is passed, so listeners learn of success from the key alone. Nothing
        // happens if the fragment is detached.
        activity?.let { activity ->
            activity.setFragmentResult(resultKey)
        }
    }

    override fun showError(apiException: ApiException) {
        // Text from the server takes precedence over the local fallback message in every branch.
        val errorDetails = apiException.metadata?.details

        // Codes 540 to 543 pick a specific fallback and any other code uses login_failed. For
        // example, 541 with no details shows incorrect_password.
        when (apiException.code) {
            540 -> {
                binding.passwordTextInputLayout.error = errorDetails ?: getString(R.string.user_not_found)
                focusPasswordInput()
            }

            541 -> {
                binding.passwordTextInputLayout.error = errorDetails ?: getString(R.string.incorrect_password)
                focusPasswordInput()
            }

            542 -> {
                binding.passwordTextInputLayout.error = errorDetails ?: getString(R.string.your_account_inactive)
                focusPasswordInput()
            }

            543 -> {
                binding.passwordTextInputLayout.error = errorDetails ?: getString(R.string.your_account_banned)
                focusPasswordInput()
            }

            else -> {
                binding.passwordTextInputLayout.error = errorDetails ?: getString(R.string.login_failed)
                focusPasswordInput()
            }
        }
    }

    private fun focusPasswordInput() {
        with(binding.passwordEditText) {
            requestFocus()

            // Posted so the selection happens after focus is applied, letting the user overwrite
            // the whole password at once.
            post { selectAll() }

            // Focus was already requested above, so the keyboard is told not to request it again.
            showKeyboard(shouldFocusInput = false)
        }
    }

    private fun submitLogin() {
        val password = binding.passwordEditText.text.toString()

        when {
            // Empty or whitespace-only input such as "   " never reaches the presenter. Any other
            // input is sent as typed, without trimming.
            password.isBlank() -> {
                binding.passwordTextInputLayout.error = getString(R.string.please_enter_your_password)
                focusPasswordInput()
            }

            else -> {
                if (_binding != null) binding.passwordEditText.hideKeyboard()

                // requireActivity throws if the fragment is detached. The email from arguments is
                // sent as the login.
                presenter.login(activity = requireActivity(), login = email, password = password)
            }
        }
    }

    override fun showLoading() {
        // Disabling the button blocks repeat submissions while a request runs. showContent
        // reverses each of these three steps.
        binding.loginButtonText.gone()
        binding.loginButton.setEnabled(false)
        binding.progressBar.visible()
    }

    override fun showContent() {
        binding.loginButtonText.visible()
        binding.loginButton.setEnabled(true)
        binding.progressBar.gone()
    }

    /**
     * Opens password recovery for this login.
     */
    private fun goToAuthorization() {
        // If getMainActivity returns null, no recovery screen opens, although this screen has
        // already been popped.
        getMainActivity()?.replaceFragment(
            RecoverPasswordFragment().apply { arguments = bundleOf(RecoverPasswordFragment.EMAIL_EXTRA to email) }
        )
    }
}
