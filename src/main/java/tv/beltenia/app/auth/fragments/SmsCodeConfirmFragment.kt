package tv.beltenia.app.auth.fragments

import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import tv.beltenia.app.App
import tv.beltenia.app.R
import tv.beltenia.app.analytics.Crashlytics
import tv.beltenia.app.auth.contracts.SmsCodeConfirmContract
import tv.beltenia.app.auth.presenters.SmsCodeConfirmPresenter
import tv.beltenia.app.base.extensions.args
import tv.beltenia.app.base.extensions.onBackPressed
import tv.beltenia.app.base.extensions.popCurrentBackStack
import tv.beltenia.app.base.extensions.setFragmentResult
import tv.beltenia.app.base.getString
import tv.beltenia.app.base.mvp.BaseMvpFragment
import tv.beltenia.app.base.utils.EmptyTextWatcher
import tv.beltenia.app.base.utils.hideKeyboard
import tv.beltenia.app.base.utils.showKeyboard
import tv.beltenia.app.databinding.FragmentCodeConfirmBinding

/**
 * Confirms a phone number with the code sent to it by SMS; the code is sent as soon as all six
 * digits are entered, and success answers under resultKey.
 */
class SmsCodeConfirmFragment : BaseMvpFragment<SmsCodeConfirmContract.View, SmsCodeConfirmContract.Presenter>(),
    SmsCodeConfirmContract.View {

    companion object {
        private const val PHONE_EXTRA = "PHONE_EXTRA"
        private const val RESULT_KEY_EXTRA = "RESULT_KEY_EXTRA"
        private const val DEFAULT_RESULT_KEY = "sms_code_confirm_request_key"

        fun create(phone: String, resultKey: String? = null) = SmsCodeConfirmFragment().apply {
            arguments = bundleOf(PHONE_EXTRA to phone, RESULT_KEY_EXTRA to resultKey)
        }
    }

    private val phone: String by args(PHONE_EXTRA)

    private val resultKey: String? by args(RESULT_KEY_EXTRA)

    private var _binding: FragmentCodeConfirmBinding? = null
    private val binding get() = _binding!!

    override val presenter: SmsCodeConfirmContract.Presenter by viewModels<SmsCodeConfirmPresenter> { viewModelFactory }

    override fun onCreate(savedInstanceState: Bundle?) {
        viewModelFactory = App.component.viewModelFactory()

        super.onCreate(savedInstanceState)

        Crashlytics.trackScreen(this)

        onBackPressed { popCurrentBackStack() }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentCodeConfirmBinding.inflate(inflater, container, false)
        return binding.root
    }

    private val codeInputs
        get() = with(binding) { listOf(codeInput1, codeInput2, codeInput3, codeInput4, codeInput5, codeInput6) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.setNavigationOnClickListener { popCurrentBackStack() }
        binding.retryButton.setOnClickListener { presenter.retry() }

        // One digit a field: typing moves on to the next one, and the sixth sends the code.
        codeInputs.forEachIndexed { index, input ->
            input.editText?.addTextChangedListener(object : EmptyTextWatcher() {
                override fun afterTextChanged(s: Editable) {
                    if (s.isEmpty()) return
                    val next = codeInputs.getOrNull(index + 1)?.editText
                    if (next != null) {
                        next.showKeyboard()
                    } else {
                        val code = codeInputs.joinToString("") { it.editText?.text?.toString().orEmpty() }
                        if (code.length == codeInputs.size) presenter.confirm(code)
                    }
                }
            })
        }

        presenter.load(phone)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun renderState(state: SmsCodeConfirmPresenter.State) {
        val binding = _binding ?: return
        binding.progressBar.isVisible = state.isLoading
        // The code was sent unless its request is still running (a fresh state) or answered with
        // an error text.
        val sending = state.isLoading && state.text == null && !state.isRetry
        val failed = state.isRetry && state.text != null
        binding.descriptionTextView.text =
            if (sending || failed) null else getString(R.string.auth_confirm_description_phone, state.phone)
        binding.timerTextView.text = state.text?.getString(requireContext())
        binding.timerTextView.isVisible = state.text != null
        binding.retryButton.isVisible = state.isRetry
        codeInputs.forEach { it.isEnabled = !state.isLoading }
    }

    override fun showConfirmCodeError(message: String?) {
        val binding = _binding ?: return
        codeInputs.forEach { it.editText?.text = null }
        binding.codeInput1.error = message ?: getString(R.string.auth_confirm_code_error)
        binding.codeInput1.editText?.showKeyboard()
    }

    override fun finishSuccessfully() {
        _binding?.codeInput6?.editText?.hideKeyboard()
        activity?.setFragmentResult(resultKey ?: DEFAULT_RESULT_KEY)
    }
}
