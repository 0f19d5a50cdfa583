/*
 * Shows a dialog where the user sets a PIN, and reports the outcome to the hosting activity as a
 * fragment result. On creation it builds a presenter around the app's PinManager and attaches
 * itself as the presenter's view. Typing in the PIN view feeds presenter.setPin. The positive
 * button or the keyboard action calls onContinueButtonClick, and the presenter answers through
 * setContinueButtonEnabled, showLoading, showError or showSuccess. The button and input view
 * references are filled in only once the dialog is shown, so every callback reaches them through
 * safe calls.
 */
package tv.beltenia.app.pin.set

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import tv.beltenia.app.App
import tv.beltenia.app.R
import tv.beltenia.app.analytics.Crashlytics
import tv.beltenia.app.base.extensions.BundleExtractorDelegate
import tv.beltenia.app.base.extensions.setFragmentResult
import tv.beltenia.app.pin.PinCheckingReason
import tv.beltenia.app.pin.PinManager
import tv.beltenia.app.pin.views.PinCodeInputView

class SetPinDialogFragment : DialogFragment(), SetPinContract.View {

    lateinit var presenter: SetPinContract.Presenter

    private var continueButton: Button? = null
    private var pinCodeInputView: PinCodeInputView? = null

    /**
     * Reads the reason from the arguments written by newInstance; a stored value of any other type
     * throws ClassCastException instead of being used.
     */
    private val pinCheckingReason: PinCheckingReason by BundleExtractorDelegate { thisRef: Fragment, _ ->
        val value = thisRef.arguments?.get("PIN_CHECKING_REASON")
        if (value != null && value !is PinCheckingReason) {
            throw ClassCastException("Property for PIN_CHECKING_REASON has different class type")
        }
        value as PinCheckingReason
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val pinManager: PinManager = App.component.providePinManager()
        presenter = SetPinPresenter(pinManager)
        Crashlytics.trackScreen(this)
        presenter.attachView(this)
        val builder = AlertDialog.Builder(requireActivity(), R.style.Ntv_Dialog)
            .setCancelable(false)
            .setView(R.layout.dialog_pin_set)
            .setPositiveButton(R.string.pin_set) { _, _ -> }
            .setNegativeButton(R.string.close) { _, _ ->
                activity?.setFragmentResult(SET_PIN_REQUEST_KEY)
            }
            .create()

        builder.setCanceledOnTouchOutside(false)
        // Views inflated through setView can only be found after the dialog is shown, so lookups
        // and listeners are wired here.
        builder.setOnShowListener {
            builder.findViewById<TextView>(R.id.messageTextView)?.let { messageTextView ->
                messageTextView.text = getString(
                    when (pinCheckingReason) {
                        is PinCheckingReason.ContentAccess -> R.string.pin_set_message_contentAccess
                        is PinCheckingReason.AgeControl -> R.string.pin_set_message_ageControl
                    }
                )
            }
            pinCodeInputView = builder.findViewById<PinCodeInputView>(R.id.pinCodeInputView).also {
                it?.setOnPinChangedListener { presenter.setPin(it) }
                it?.setOnEditorActionListener {
                    // The keyboard action submits only while the presenter has left the button
                    // enabled, so it follows the same rule as a click.
                    if (continueButton?.isEnabled == true) {
                        activity?.hideKeyboard()
                        presenter.onContinueButtonClick(pinCheckingReason)
                    }
                }
            }
            continueButton = builder.getButton(AlertDialog.BUTTON_POSITIVE)?.apply {
                // Stays disabled until the presenter calls setContinueButtonEnabled(true).
                isEnabled = false
                setOnClickListener {
                    activity?.hideKeyboard()
                    presenter.onContinueButtonClick(pinCheckingReason)
                }
            }
            pinCodeInputView?.requestInputFocus(true)
        }

        // Back posts the same result as Close and dismisses; returning false leaves the event
        // unconsumed.
        builder.setOnKeyListener { _, keyCode, _ ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                activity?.setFragmentResult(SET_PIN_REQUEST_KEY)
                dismiss()
            }
            false
        }
        return builder
    }

    override fun setContinueButtonEnabled(enabled: Boolean) {
        continueButton?.isEnabled = enabled
    }

    override fun showLoading() {
        // Locks both controls and clears the old error while a request is pending.
        continueButton?.isEnabled = false
        pinCodeInputView?.isEnabled = false
        pinCodeInputView?.setError(null)
    }

    override fun showError(message: String?) {
        // A null message falls back to the generic error text; input and button are re-enabled so
        // the user can retry.
        pinCodeInputView?.setError(message ?: getString(R.string.pin_set_error))
        pinCodeInputView?.isEnabled = true
        pinCodeInputView?.requestInputFocus(false)
        continueButton?.isEnabled = true
    }

    override fun showSuccess() {
        context?.let { Toast.makeText(it, R.string.pin_set_success, Toast.LENGTH_SHORT).apply { show() } }
        // This is the only result that carries SET_PIN_SUCCESS_KEY set to true.
        requireActivity().setFragmentResult(SET_PIN_REQUEST_KEY, bundleOf(SET_PIN_SUCCESS_KEY to true))
        dismiss()
    }

    // Hides the soft keyboard from the currently focused view, if any
    private fun Activity.hideKeyboard() {
        // With no focused view there is no window token to hide the keyboard from.
        val focusedView = currentFocus ?: return
        val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(focusedView.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
    }

    companion object {
        const val SET_PIN_REQUEST_KEY = "SET_PIN_REQUEST_KEY"
        const val SET_PIN_SUCCESS_KEY = "SET_PIN_SUCCESS_KEY"

        fun newInstance(reason: PinCheckingReason) = SetPinDialogFragment().apply {
            // Stores the reason under the same key that the pinCheckingReason delegate reads.
            arguments = bundleOf("PIN_CHECKING_REASON" to reason)
        }
    }
}
