/*
 * Shows the PIN reset screen, where a four-character current-PIN field gates the reset button, and
 * the done key or button hands the PIN to a ResetPinPresenter view model. The contract's view
 * methods swap the content and the progress bar, show reset errors on the input layout and restore
 * results as toasts, and pop the back stack after a successful reset. Links open the PIN change
 * screen or request a restore, and a fragment result under "change_pin_request_key" also pops this
 * screen.
 */
package tv.beltenia.app.pin.reset

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Toast
import androidx.fragment.app.viewModels
import tv.beltenia.app.App
import tv.beltenia.app.R
import tv.beltenia.app.analytics.Crashlytics
import tv.beltenia.app.api.models.ApiException
import tv.beltenia.app.base.extensions.gone
import tv.beltenia.app.base.extensions.popBackStack
import tv.beltenia.app.base.extensions.setFragmentResultListener
import tv.beltenia.app.base.extensions.visible
import tv.beltenia.app.base.mvp.BaseMvpFragment
import tv.beltenia.app.base.mvp.getMainActivity
import tv.beltenia.app.base.utils.EmptyTextWatcher
import tv.beltenia.app.base.utils.Keyboard
import tv.beltenia.app.base.utils.showKeyboard
import tv.beltenia.app.databinding.FragmentPinResetBinding
import tv.beltenia.app.pin.change.ChangePinFragment

internal class ResetPinFragment :
    BaseMvpFragment<ResetPinContract.View, ResetPinContract.Presenter>(),
    ResetPinContract.View {

    companion object {

        fun create(): ResetPinFragment {
            return ResetPinFragment()
        }
    }

    private var _binding: FragmentPinResetBinding? = null
    /**
     * Throws when read outside the onCreateView to onDestroyView window, because _binding is null
     * there.
     */
    val binding: FragmentPinResetBinding get() = checkNotNull(_binding)

    /**
     * Built lazily through viewModelFactory on first access, so it outlives view recreation as a
     * view model.
     */
    override val presenter: ResetPinContract.Presenter by viewModels<ResetPinPresenter> { viewModelFactory }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so injected members are set before the base class's
        // creation logic runs.
        App.component.inject(this)
        super.onCreate(savedInstanceState)
        Crashlytics.trackScreen(this)
        // Listens on the activity, so when the change-PIN flow posts this key, this screen is
        // popped as well; the result bundle is ignored.
        activity?.setFragmentResultListener("change_pin_request_key") { _, _ -> activity?.popBackStack() }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentPinResetBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The listeners below capture this local copy rather than calling the getter, which would
        // throw once the view is destroyed.
        val binding = binding
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.setNavigationOnClickListener {
            activity?.onBackPressedDispatcher?.onBackPressed()
        }

        // Hidden until showLoading, and hidden again by every result callback.
        binding.progressBar.gone()

        binding.currentPinEditText.addTextChangedListener(object : EmptyTextWatcher() {
            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
                // Typing clears any message left by showResetError.
                binding.currentPinTextInputLayout.error = null
                // Enabled only at exactly four characters, so "123" and "12345" leave the button
                // disabled.
                binding.resetButton.isEnabled = s.length == 4
            }
        })

        // The done key takes the same path as the button and returns true to consume the action;
        // other actions fall through to default handling.
        binding.currentPinEditText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                Keyboard.hide(activity)
                resetPin()
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }

        binding.forgotPinTextView.setOnClickListener { presenter.restorePin() }
        binding.changePinTextView.setOnClickListener {
            val mainActivity = getMainActivity()
            mainActivity?.replaceFragment(ChangePinFragment.create(), false)
        }
        binding.resetButton.setOnClickListener { resetPin() }

        // Starts disabled because the text watcher only reacts to later edits.
        binding.resetButton.isEnabled = false
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only the first, so the keyboard comes back after returning to
        // this screen.
        binding.currentPinEditText.showKeyboard()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here releases the destroyed view hierarchy.
        _binding = null
    }

    private fun resetPin() {
        // Trimming means "123 " enables the button (length 4) but yields "123", which fails the
        // check below and only refocuses the field.
        val pin = binding.currentPinEditText.text.toString().trim()

        if (pin.length != 4) {
            binding.currentPinEditText.requestFocus()
            return
        }

        presenter.resetPin(pin)
    }

    // region ResetPinContract.View

    override fun showLoading() {
        val binding = binding

        // The keyboard is hidden and the form removed so it cannot be edited while loading.
        Keyboard.hide(activity)

        binding.contentLayout.gone()
        binding.progressBar.visible()
    }

    override fun showResetSuccess() {
        context?.let { context ->
            Toast.makeText(context, R.string.pin_reset_success, Toast.LENGTH_SHORT).show()
        }
        // The toast is skipped when detached, but the pop is still attempted.
        activity?.popBackStack()
    }

    override fun showResetError(apiException: ApiException) {
        val binding = binding

        binding.contentLayout.visible()
        binding.progressBar.gone()
        binding.currentPinEditText.requestFocus()

        // The server's detail text is preferred; the generic string is used when metadata or
        // details is null.
        val error = apiException.metadata?.details ?: getString(R.string.pin_reset_error)
        binding.currentPinTextInputLayout.error = error
    }

    override fun showRestoreSuccess() {
        val binding = binding
        // Unlike a reset, a successful restore keeps the user on this screen with the form shown
        // again.
        binding.contentLayout.visible()
        binding.progressBar.gone()
        context?.let { context ->
            Toast.makeText(context, R.string.pin_restore_success, Toast.LENGTH_SHORT).show()
        }
    }

    override fun showRestoreError(apiException: ApiException) {
        val binding = binding
        binding.contentLayout.visible()
        binding.progressBar.gone()
        // Restore errors go to a toast rather than the PIN field, since they do not concern the
        // typed PIN.
        val error = apiException.metadata?.details ?: getString(R.string.pin_restore_error)
        context?.let { context ->
            Toast.makeText(context, error, Toast.LENGTH_SHORT).show()
        }
    }

    // endregion
}
