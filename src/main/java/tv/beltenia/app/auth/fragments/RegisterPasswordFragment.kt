/*
 * Collects and confirms a new password for the email passed in, then asks the presenter to
 * register it, as the password step of a registration flow. create fills the arguments bundle, and
 * the email, title and result key are read back from the arguments. submitRegister checks the two
 * fields locally and only then calls presenter.register. The presenter reports back through the
 * PasswordContract.View callbacks: showLoading/showContent toggle the button, and showError puts
 * the server message under the fields. finishSuccessfully hands a fragment result to the activity
 * under resultKey.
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
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import tv.beltenia.app.App
import tv.beltenia.app.R
import tv.beltenia.app.analytics.Crashlytics
import tv.beltenia.app.api.models.ApiException
import tv.beltenia.app.auth.contracts.PasswordContract
import tv.beltenia.app.auth.presenters.PasswordPresenter
import tv.beltenia.app.base.extensions.args
import tv.beltenia.app.base.extensions.gone
import tv.beltenia.app.base.extensions.onBackPressed
import tv.beltenia.app.base.extensions.setFragmentResult
import tv.beltenia.app.base.extensions.visible
import tv.beltenia.app.base.mvp.BaseMvpFragment
import tv.beltenia.app.base.utils.hideKeyboard
import tv.beltenia.app.base.utils.showKeyboard
import tv.beltenia.app.databinding.FragmentEnterPasswordRegisterBinding

class RegisterPasswordFragment : BaseMvpFragment<PasswordContract.View, PasswordContract.Presenter>(), PasswordContract.View {
	private var _binding: FragmentEnterPasswordRegisterBinding? = null
	/**
	 * Throws between onDestroyView and the next onCreateView, which is why listeners and keyboard
	 * helpers that can run later use _binding?. instead.
	 */
	private val binding get() = _binding!!

	private val email: String by args()
	private val titleResId: Int by args()
	private val resultKey: String by args()

	/**
	 * The factory lambda reads viewModelFactory, so it must be assigned before presenter is first
	 * accessed.
	 */
	override val presenter: PasswordContract.Presenter by viewModels<PasswordPresenter> { viewModelFactory }

	companion object {
		/**
		 * The title is always the register-email string; callers only choose the email and the
		 * result key that finishSuccessfully reports under.
		 */
		fun create(email: String, resultKey: String) =
			RegisterPasswordFragment().apply {
				arguments = bundleOf(
					"EMAIL_EXTRA" to email,
					"TITLE_RES_ID_EXTRA" to R.string.auth_register_email_title,
					"RESULT_KEY_EXTRA" to resultKey,
				)
			}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		// Assigned ahead of super.onCreate so the factory is already in place if anything during
		// base setup touches presenter.
		App.component.viewModelFactory().also { viewModelFactory = it }

		super.onCreate(savedInstanceState)

		Crashlytics.trackScreen(this)

		// Back closes the keyboard before popping, so it does not stay open over the previous
		// screen.
		onBackPressed {
			hideKeyboardFromInputs()
			parentFragmentManager.popBackStack()
		}
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
		FragmentEnterPasswordRegisterBinding.inflate(inflater, container, false)
			.also { _binding = it }
			.root

	override fun onDestroyView() {
		super.onDestroyView()

		// Releases the binding so the fragment does not hold the destroyed view hierarchy.
		_binding = null
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		binding.toolbar.setNavigationOnClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }
		binding.toolbar.setTitle(titleResId)

		// Editing either field clears the errors shown on both fields
		binding.passwordEditText.addTextChangedListener(object : TextWatcher {
			override fun afterTextChanged(s: Editable?) {}

			override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

			override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
				_binding?.passwordTextInputLayout?.isErrorEnabled = false
				_binding?.confirmPasswordTextInputLayout?.isErrorEnabled = false
			}
		})

		binding.confirmPasswordEditText.addTextChangedListener(object : TextWatcher {
			override fun afterTextChanged(s: Editable?) {}

			override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

			override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
				_binding?.passwordTextInputLayout?.isErrorEnabled = false
				_binding?.confirmPasswordTextInputLayout?.isErrorEnabled = false
			}
		})

		// Only the Done action submits; returning false for other actions leaves them to the
		// default handling.
		binding.confirmPasswordEditText.setOnEditorActionListener { _, actionId, _ ->
			if (actionId == EditorInfo.IME_ACTION_DONE) {
				submitRegister()
				true
			} else {
				false
			}
		}

		binding.descriptionTextView.text = getString(R.string.auth_new_password_description_email, email)

		binding.registerButton.setOnClickListener { submitRegister() }
	}

	/**
	 * Checks run in order and stop at the first failure: empty password, empty confirmation, then
	 * mismatch. Both values are trimmed first, so "abc " and "abc" count as matching and "abc" is
	 * what gets sent.
	 */
	fun submitRegister() {
		val password = binding.passwordEditText.text.toString().trim()
		val confirmPassword = binding.confirmPasswordEditText.text.toString().trim()

		if (password.isEmpty()) {
			binding.passwordTextInputLayout.error = getString(R.string.please_enter_your_password)

			focusPasswordInput()

			return
		}

		if (confirmPassword.isEmpty()) {
			binding.confirmPasswordTextInputLayout.error = getString(R.string.please_confirm_your_password)

			focusConfirmPasswordInput()

			return
		}

		if (password != confirmPassword) {
			// A single space puts the password layout into its error state without a second
			// message, so both fields are flagged and the text appears once under the
			// confirmation.
			binding.passwordTextInputLayout.error = " "
			binding.confirmPasswordTextInputLayout.error = getString(R.string.matching_passwords)

			focusConfirmPasswordInput()

			return
		}

		hideKeyboardFromInputs()

		// Called only after all local checks pass. The activity is passed along, and its results
		// come back through onActivityResult below.
		presenter.register(requireActivity(), email, password)
	}

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)

		// Forwards every result to the presenter, which is where the registration started from.
		presenter.onActivityResult(requestCode, resultCode, data)
	}

	override fun showLoading() {
		binding.registerButtonText.gone()
		// Disabling the button while loading keeps a second tap from starting another
		// registration.
		binding.registerButton.isEnabled = false

		binding.progressBar.visible()
	}

	override fun showContent() {
		binding.registerButtonText.visible()
		binding.registerButton.isEnabled = true

		binding.progressBar.gone()
	}

	override fun showCredentialsSaved() {
		hideKeyboardFromInputs()

		// The context can be null once the fragment is detached. In that case no toast is shown.
		context?.let { context ->
			Toast.makeText(context, R.string.credentials_saved, Toast.LENGTH_SHORT)
				.apply { show() }
		}
	}

	override fun finishSuccessfully() {
		hideKeyboardFromInputs()

		// The result goes out under the key given to create, so the caller can tell which flow
		// finished.
		activity?.setFragmentResult(resultKey)
	}

	override fun showError(apiException: ApiException) {
		// When the server gives details they replace each branch's fallback string. The branches
		// differ only in that fallback.
		val serverErrorMessage = apiException.metadata?.details

		when (apiException.code) {
			545 -> {
				binding.passwordTextInputLayout.error = " "
				binding.confirmPasswordTextInputLayout.error = serverErrorMessage ?: getString(R.string.please_enter_a_valid_email_address)

				focusPasswordInput()
			}
			531 -> {
				binding.passwordTextInputLayout.error = " "
				binding.confirmPasswordTextInputLayout.error = serverErrorMessage ?: getString(R.string.username_exist)

				focusPasswordInput()
			}
			559 -> {
				binding.passwordTextInputLayout.error = " "
				binding.confirmPasswordTextInputLayout.error = serverErrorMessage ?: getString(R.string.password_is_short)

				focusPasswordInput()
			}
			else -> {
				binding.passwordTextInputLayout.error = " "
				binding.confirmPasswordTextInputLayout.error = serverErrorMessage ?: getString(R.string.login_failed)

				focusPasswordInput()
			}
		}
	}

	private fun focusPasswordInput() {
		binding.passwordEditText.requestFocus()
		// Puts the caret at the end of the existing text. The ?: 0 covers a null text.
		binding.passwordEditText.setSelection(binding.passwordEditText.text?.length ?: 0)
		binding.passwordEditText.showKeyboard(false)
	}

	private fun focusConfirmPasswordInput() {
		binding.confirmPasswordEditText.requestFocus()
		binding.confirmPasswordEditText.setSelection(binding.confirmPasswordEditText.text?.length ?: 0)
		binding.confirmPasswordEditText.showKeyboard(false)
	}

	private fun hideKeyboardFromInputs() {
		_binding?.confirmPasswordEditText?.hideKeyboard()
		_binding?.passwordEditText?.hideKeyboard()
	}
}
