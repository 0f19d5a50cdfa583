package tv.beltenia.app.auth.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import tv.beltenia.app.App
import tv.beltenia.app.R
import tv.beltenia.app.analytics.Crashlytics
import tv.beltenia.app.api.models.ApiException
import tv.beltenia.app.auth.contracts.RegisterContract
import tv.beltenia.app.auth.models.LoginType
import tv.beltenia.app.auth.presenters.RegisterPresenter
import tv.beltenia.app.base.extensions.args
import tv.beltenia.app.base.extensions.gone
import tv.beltenia.app.base.extensions.invisible
import tv.beltenia.app.base.extensions.onBackPressed
import tv.beltenia.app.base.extensions.popCurrentBackStack
import tv.beltenia.app.base.extensions.setFragmentResult
import tv.beltenia.app.base.extensions.visible
import tv.beltenia.app.base.mvp.BaseMvpFragment
import tv.beltenia.app.base.mvp.getMainActivity
import tv.beltenia.app.databinding.FragmentRegisterBinding

/**
 * Registration: a free phone number goes on to an SMS code, any other free login to choosing a
 * password; both answer under resultKey.
 */
class RegisterFragment : BaseMvpFragment<RegisterContract.View, RegisterContract.Presenter>(), RegisterContract.View {

    companion object {
        private const val LOGIN_EXTRA = "LOGIN_EXTRA"
        private const val RESULT_KEY_EXTRA = "RESULT_KEY_EXTRA"
        private const val DEFAULT_RESULT_KEY = "REGISTER_RESULT_KEY"

        fun create(login: String? = null, resultKey: String? = null) = RegisterFragment().apply {
            arguments = bundleOf(LOGIN_EXTRA to login, RESULT_KEY_EXTRA to resultKey)
        }
    }

    private val login: String? by args(LOGIN_EXTRA)

    private val resultKey: String? by args(RESULT_KEY_EXTRA)

    private var _binding: FragmentRegisterBinding? = null
    private val binding get() = _binding!!

    override val presenter: RegisterContract.Presenter by viewModels<RegisterPresenter> { viewModelFactory }

    override fun onCreate(savedInstanceState: Bundle?) {
        viewModelFactory = App.component.viewModelFactory()

        super.onCreate(savedInstanceState)

        Crashlytics.trackScreen(this)

        onBackPressed { popCurrentBackStack() }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentRegisterBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.setNavigationOnClickListener { popCurrentBackStack() }
        binding.registerButton.setOnClickListener {
            binding.usernameTextInputLayout.isErrorEnabled = false
            presenter.checkUserExists(binding.usernameEditText.text?.toString().orEmpty())
        }
        if (savedInstanceState == null) {
            binding.usernameEditText.setText(login)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun showLoading() {
        val binding = _binding ?: return
        binding.registerButton.isEnabled = false
        binding.registerButtonText.invisible()
        binding.progressBar.visible()
    }

    override fun showContent() {
        val binding = _binding ?: return
        binding.registerButton.isEnabled = true
        binding.registerButtonText.visible()
        binding.progressBar.gone()
    }

    override fun showError(error: ApiException) {
        _binding?.usernameTextInputLayout?.error = error.message ?: getString(R.string.register_failed)
    }

    override fun showInvalidInput() {
        _binding?.usernameTextInputLayout?.error = getString(R.string.please_enter_a_valid_email_address)
    }

    override fun showAccountFound(login: String, type: LoginType) {
        _binding?.usernameTextInputLayout?.error = getString(R.string.username_exist)
    }

    override fun showSmsRegisterFragment(phone: String) {
        getMainActivity()?.replaceFragment(SmsCodeConfirmFragment.create(phone, resultKey ?: DEFAULT_RESULT_KEY))
    }

    override fun showRegisterPasswordFragment(phone: String) {
        getMainActivity()?.replaceFragment(RegisterPasswordFragment.create(phone, resultKey ?: DEFAULT_RESULT_KEY))
    }

    override fun finishSuccessfully() {
        activity?.setFragmentResult(resultKey ?: DEFAULT_RESULT_KEY)
    }
}
