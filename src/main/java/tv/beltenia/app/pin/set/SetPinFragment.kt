/*
 * Fragment that collects a four-character PIN and passes it to its presenter from either the set
 * button or the keyboard's Done action. The set button is enabled only while the field holds
 * exactly four characters. The presenter answers through the View methods: loading hides the form
 * behind a progress bar, success shows a toast and pops the back stack, and an error brings the
 * form back with a message. The binding is valid only between onCreateView and onDestroyView.
 */
package tv.beltenia.app.pin.set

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
import tv.beltenia.app.base.extensions.gone
import tv.beltenia.app.base.extensions.popBackStack
import tv.beltenia.app.base.extensions.visible
import tv.beltenia.app.base.mvp.BaseMvpFragment
import tv.beltenia.app.base.utils.EmptyTextWatcher
import tv.beltenia.app.base.utils.Keyboard
import tv.beltenia.app.base.utils.showKeyboard
import tv.beltenia.app.databinding.FragmentPinSetBinding

class SetPinFragment : BaseMvpFragment<SetPinContract.View, SetPinContract.Presenter>(), SetPinContract.View {

    companion object {

        fun create(): SetPinFragment {
            return SetPinFragment()
        }
    }

    private var _binding: FragmentPinSetBinding? = null
    /**
     * Throws if read outside the onCreateView to onDestroyView window.
     */
    private val binding get() = _binding!!

    override val presenter: SetPinContract.Presenter by viewModels<SetPinPresenter> { viewModelFactory }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate so injected fields are set before the base class and the lazy
        // presenter delegate use them.
        App.component.inject(this)
        super.onCreate(savedInstanceState)
        Crashlytics.trackScreen(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentPinSetBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) = with(binding) {
        super.onViewCreated(view, savedInstanceState)

        toolbar.setNavigationOnClickListener { activity?.onBackPressedDispatcher?.onBackPressed() }
        progressBar.gone()

        // Done goes through the same setPin path as the button; returning true consumes the
        // action, and false leaves other IME actions to default handling.
        pinEditText.setOnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                EditorInfo.IME_ACTION_DONE -> {
                    Keyboard.hide(activity)
                    setPin()
                    true
                }
                else -> false
            }
        }

        pinEditText.addTextChangedListener(object : EmptyTextWatcher() {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Any edit clears the previous error message.
                pinTextInputLayout.error = null
                setButton.isEnabled = s.length == 4
            }
        })

        setButton.setOnClickListener { setPin() }

        // Starts disabled because the watcher only fires on a later text change.
        setButton.isEnabled = false
    }

    override fun onResume() {
        super.onResume()
        binding.pinEditText.showKeyboard()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references, since the fragment can outlive its view.
        _binding = null
    }

    fun setPin() = with(binding) {
        val pin = pinEditText.text.toString().trim()
        // Checked again after trimming: "123 " enables the button (length 4) but trims to "123",
        // so nothing is sent.
        if (pin.length == 4) presenter.setPin(pin)
    }

    override fun showLoading() = with(binding) {
        Keyboard.hide(activity)

        contentLayout.gone()
        progressBar.visible()
    }

    override fun showSuccess() {
        context?.let { Toast.makeText(it, R.string.pin_set_success, Toast.LENGTH_SHORT).show() }
        activity?.popBackStack()
    }

    override fun setContinueButtonEnabled(enabled: Boolean) {
        binding.setButton.isEnabled = enabled
    }

    override fun showError(message: String?) = with(binding) {
        contentLayout.visible()
        progressBar.gone()
        pinEditText.requestFocus()
        // Falls back to the generic error text when the presenter passes no message.
        pinTextInputLayout.error = message
                ?: getString(R.string.pin_set_error)
    }
}
