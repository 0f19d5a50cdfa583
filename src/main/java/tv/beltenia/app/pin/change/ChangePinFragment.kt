/*
 * A screen for changing a four-digit PIN or asking for it to be restored. It reads both PIN
 * fields, hands them to the presenter, and redraws itself when the presenter calls back. Edits in
 * either field enable the set button only once both trimmed values are four characters long. The
 * button or the Done key runs changePin, which passes both PINs to the presenter and then
 * continues. The presenter is expected to call showLoading and then one of the success or error
 * methods, each of which reads the binding, so those calls must fall between onCreateView and
 * onDestroyView.
 */
package tv.beltenia.app.pin.change

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.viewModels
import tv.beltenia.app.App
import tv.beltenia.app.R
import tv.beltenia.app.analytics.Crashlytics
import tv.beltenia.app.base.extensions.popBackStack
import tv.beltenia.app.base.extensions.setFragmentResult
import tv.beltenia.app.base.extensions.gone
import tv.beltenia.app.base.extensions.visible
import tv.beltenia.app.base.mvp.BaseMvpFragment
import tv.beltenia.app.base.utils.EmptyTextWatcher
import tv.beltenia.app.base.utils.Keyboard
import tv.beltenia.app.base.utils.showKeyboard
import tv.beltenia.app.databinding.FragmentPinChangeBinding

class ChangePinFragment : BaseMvpFragment<ChangePinContract.View, ChangePinContract.Presenter>(), ChangePinContract.View {

    private var _binding: FragmentPinChangeBinding? = null
    /**
     * Throws if it is read while _binding is null, that is, before onCreateView or after
     * onDestroyView.
     */
    val binding get() = _binding!!

    override val presenter: ChangePinContract.Presenter by viewModels<ChangePinPresenter> { viewModelFactory }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so the factory that the presenter delegate reads
        // is already set when later code first touches the presenter.
        App.component.inject(this)
        super.onCreate(savedInstanceState)
        Crashlytics.trackScreen(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentPinChangeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) = with(binding) {
        super.onViewCreated(view, savedInstanceState)

        toolbar.setNavigationOnClickListener {
            activity?.onBackPressedDispatcher?.onBackPressed()
        }

        progressBar.gone()

        // Both fields share one watcher, so typing in either field clears both errors, including
        // one set by showChangeError. Trimming only drops outer spaces: "123 " becomes "123",
        // which has length 3 and leaves the button disabled.
        val watcher = object : EmptyTextWatcher() {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                currentPinTextInputLayout.error = null
                newPinTextInputLayout.error = null
                val currentPin = binding.currentPinEditText.text.toString().trim()
                val newPin = binding.newPinEditText.text.toString().trim()
                setButton.isEnabled = currentPin.length == 4 && newPin.length == 4
            }
        }

        currentPinEditText.addTextChangedListener(watcher)
        newPinEditText.addTextChangedListener(watcher)

        newPinEditText.setOnEditorActionListener { _: TextView, actionId: Int, _: KeyEvent? ->
            // Обрабатываем кнопку "Готово" на клавиатуре
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                Keyboard.hide(activity)
                changePin()
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }

        forgotPinTextView.setOnClickListener {
            presenter.onRestoreButtonClick()
        }

        setButton.setOnClickListener {
            changePin()
        }

        // The watcher fires only when text changes, so the button starts disabled here until both
        // fields are edited.
        setButton.isEnabled = false
    }

    fun changePin(): Unit = with(binding) {
        val currentPin = currentPinEditText.text.toString().trim()
        val newPin = newPinEditText.text.toString().trim()

        when {
            currentPin.length != 4 -> currentPinEditText.requestFocus()
            // A new PIN of any other length, empty included, takes focus and nothing is sent; the
            // Done key can reach this even while the button is disabled.
            newPin.length != 4 -> newPinEditText.requestFocus()
            else -> {
                // Both PINs must be set before onContinueButtonClick so the presenter has the
                // current values when it acts.
                presenter.setCurrentPin(currentPin)
                presenter.setNewPin(newPin)
                presenter.onContinueButtonClick()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the keyboard reopens on the current PIN field each time the
        // screen returns to the foreground.
        binding.currentPinEditText.showKeyboard()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun showContinueButtonEnabled(enabled: Boolean) {
        binding.setButton.isEnabled = enabled
    }

    /**
     * The content is hidden while loading; the success and error methods below put it back, except
     * showChangeSuccess, which leaves the screen instead.
     */
    override fun showLoading() = with(binding) {
        Keyboard.hide(activity)
        contentLayout.gone()
        progressBar.visible()
    }

    override fun showRestoreSuccess(): Unit = with(binding) {
        contentLayout.visible()
        progressBar.gone()
        context?.apply {
            Toast.makeText(this, R.string.pin_restore_success, Toast.LENGTH_SHORT).show()
        }
    }

    override fun showRestoreError(details: String?): Unit = with(binding) {
        contentLayout.visible()
        progressBar.gone()

        // A null details value falls back to the generic restore error text.
        val message = details ?: getString(R.string.pin_restore_error)
        context?.apply {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
        }
    }

    override fun showChangeSuccess() {
        context?.apply {
            Toast.makeText(this, R.string.pin_change_success, Toast.LENGTH_SHORT).show()
        }
        // The result is posted under this key before the back stack is popped, so a listener for
        // the key is told that the change succeeded.
        activity?.setFragmentResult("change_pin_request_key")
        activity?.popBackStack()
    }

    /**
     * The message is shown under the current PIN field and focus moves there; the next edit in
     * either field clears it.
     */
    override fun showChangeError(details: String?) = with(binding) {
        contentLayout.visible()
        progressBar.gone()

        currentPinEditText.requestFocus()
        val message = details ?: getString(R.string.pin_change_error)
        currentPinTextInputLayout.error = message
    }

    companion object {
        fun create(): ChangePinFragment {
            return ChangePinFragment()
        }
    }
}
