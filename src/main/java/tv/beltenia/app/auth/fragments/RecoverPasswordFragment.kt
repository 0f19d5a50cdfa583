/*
 * Shows a password-recovery screen prefilled with an email taken from the fragment arguments,
 * checks the typed address and passes it to the presenter. The presenter reports back through the
 * AuthView callbacks showLoading, showError, showContent and finishSuccessfully. The presenter is
 * a view model built from a factory that onCreate assigns before super.onCreate runs. The view
 * binding exists only between onCreateView and onDestroyView. Leaving by back press, toolbar
 * navigation or success hides the keyboard and then pops the back stack.
 */
package tv.beltenia.app.auth.fragments

import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels

import kotlin.reflect.KProperty

import tv.beltenia.app.App
import tv.beltenia.app.R
import tv.beltenia.app.analytics.Crashlytics
import tv.beltenia.app.api.models.ApiException
import tv.beltenia.app.auth.contracts.AuthView
import tv.beltenia.app.auth.presenters.RecoverPasswordPresenter
import tv.beltenia.app.base.extensions.BundleExtractorDelegate
import tv.beltenia.app.base.extensions.gone
import tv.beltenia.app.base.extensions.onBackPressed
import tv.beltenia.app.base.extensions.popCurrentBackStack
import tv.beltenia.app.base.extensions.visible
import tv.beltenia.app.base.mvp.BaseMvpFragment
import tv.beltenia.app.auth.contracts.RecoverPasswordContract
import tv.beltenia.app.base.utils.hideKeyboard
import tv.beltenia.app.base.utils.showKeyboard
import tv.beltenia.app.databinding.FragmentRecoverPasswordBinding

class RecoverPasswordFragment : BaseMvpFragment<AuthView, RecoverPasswordContract.Presenter>(), AuthView {

    // Email passed in the fragment arguments; required and must be a String
    private val email: String by BundleExtractorDelegate { thisRef: Fragment, _: KProperty<*> ->
        val value = thisRef.arguments?.get(EMAIL_EXTRA)
        // A missing argument passes this check, but the cast below then throws because null cannot
        // become a non-null String.
        if (value != null && value !is String) {
            throw ClassCastException("Property for $EMAIL_EXTRA has different class type")
        }
        value as String
    }
    /**
     * viewModels resolves lazily through viewModelFactory, so the factory must be set before the
     * presenter is first read.
     */
    private val presenterDelegate by viewModels<RecoverPasswordPresenter> { viewModelFactory }

    private var _binding: FragmentRecoverPasswordBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView.
     */
    private val binding: FragmentRecoverPasswordBinding
        get() = _binding!!

    override val presenter: RecoverPasswordContract.Presenter
        get() = presenterDelegate

    override fun onCreate(savedInstanceState: Bundle?) {
        viewModelFactory = App.component.viewModelFactory()
        super.onCreate(savedInstanceState)
        Crashlytics.trackScreen(this)

        onBackPressed {
            hideKeyboardFromInput()
            popCurrentBackStack()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentRecoverPasswordBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases view references once the view is gone; later reads of
        // binding would throw.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.setNavigationOnClickListener {
            hideKeyboardFromInput()
            popCurrentBackStack()
        }
        // Pressing Done on the keyboard runs the same validation as the continue button, and
        // returning true consumes the action.
        binding.usernameEditText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                recover()
                true
            } else {
                false
            }
        }
        binding.usernameEditText.addTextChangedListener(object : TextWatcher {

            override fun afterTextChanged(s: Editable?) = Unit

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Clears the validation or server error as soon as the user edits the field.
                binding.usernameTextInputLayout.isErrorEnabled = false
            }
        })
        binding.continueButton.setOnClickListener { recover() }
        with(binding.usernameEditText) {
            setText(email)
            setSelection(email.length)
        }
    }

    private fun recover() {
        val email = binding.usernameEditText.text.toString().trim()
        if (email.isEmpty() || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            binding.usernameTextInputLayout.error = getString(R.string.please_enter_a_valid_email_address)
            focusUsernameInput()
            return
        }

        hideKeyboardFromInput()
        presenterDelegate.recover(email)
    }

    private fun hideKeyboardFromInput() {
        // When the binding is already null, falls back to the activity's focused view's window
        // token; with no activity or no focus, nothing happens.
        _binding?.usernameEditText?.hideKeyboard() ?: (activity?.let { activity ->
            activity.currentFocus?.let { focus ->
                (activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager)
                    .hideSoftInputFromWindow(focus.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
            }
        })
    }

    private fun focusUsernameInput() {
        binding.usernameEditText.run {
            requestFocus()
            // Moves the caret to the end of the current text, or to 0 when the text is null.
            setSelection(text?.length ?: 0)
            showKeyboard(shouldFocusInput = false)
        }
    }

    override fun showContent() {
        binding.contentLayout.visible()
        binding.progressBar.gone()
    }

    override fun showError(apiException: ApiException) {
        val errorMessage = apiException.metadata?.details

        when {
            // Code 540 falls back to the user-not-found string and other codes fall back to the
            // generic failure string; a server-supplied detail message overrides either one.
            apiException.code == 540 -> {
                binding.usernameTextInputLayout.error = errorMessage ?: getString(R.string.user_not_found)
                focusUsernameInput()
            }

            else -> {
                binding.usernameTextInputLayout.error = errorMessage ?: getString(R.string.recover_password_failed)
                focusUsernameInput()
            }
        }
    }

    override fun showLoading() {
        // Only shows the spinner; the spinner is hidden again in showContent.
        binding.progressBar.visible()
    }

    override fun finishSuccessfully() {
        hideKeyboardFromInput()
        // The toast is skipped when the fragment has no context, but the back stack is still
        // popped.
        context?.let {
            Toast.makeText(it, R.string.password_recovered, Toast.LENGTH_SHORT).apply { show() }
        }
        popCurrentBackStack()
    }

    companion object {

        /**
         * Argument key under which callers must put the email String.
         */
        const val EMAIL_EXTRA = "EMAIL_EXTRA"
    }
}
