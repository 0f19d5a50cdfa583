/*
 * Shows a PIN prompt dialog and reports its outcome to the hosting activity. onCreateDialog
 * creates the presenter, attaches this fragment as its view, and builds a non-cancelable
 * AlertDialog whose widgets are wired in the show listener, once they exist. Typed PINs and
 * continue clicks go to the presenter, which answers through the view methods below. Cancel, back
 * and a successful check all post ASK_PIN_DISMISS_KEY to the activity, and only success adds
 * ASK_PIN_SUCCESS_KEY set to true.
 */
package tv.beltenia.app.pin.ask

import android.app.Dialog
import android.os.Bundle
import android.view.KeyEvent
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import kotlin.reflect.KProperty
import tv.beltenia.app.App
import tv.beltenia.app.R
import tv.beltenia.app.analytics.Crashlytics
import tv.beltenia.app.base.extensions.BundleExtractorDelegate
import tv.beltenia.app.base.extensions.setFragmentResult
import tv.beltenia.app.pin.PinCheckingReason
import tv.beltenia.app.pin.views.PinCodeInputView

class AskPinDialogFragment : DialogFragment(), AskPinContract.View {

    companion object {
        const val ASK_PIN_DISMISS_KEY = "ASK_PIN_DISMISS_KEY"
        const val ASK_PIN_SUCCESS_KEY = "ASK_PIN_SUCCESS_KEY"
        const val PIN_CHECKING_REASON = "PIN_CHECKING_REASON"

        /**
         * The reason is stored in the arguments so that it survives fragment recreation and the
         * delegate below can read it.
         */
        fun newInstance(reason: PinCheckingReason) = AskPinDialogFragment().apply {
            arguments = bundleOf(PIN_CHECKING_REASON to reason)
        }
    }

    /**
     * Reads the reason from the arguments: a value of another type throws ClassCastException, and
     * a missing value fails the cast to the non-null type.
     */
    private val pinCheckingReason: PinCheckingReason by BundleExtractorDelegate { thisRef: Fragment, _: KProperty<*> ->
        val value = thisRef.arguments?.get(PIN_CHECKING_REASON)
        if (value != null && value !is PinCheckingReason) {
            throw ClassCastException("Property for PIN_CHECKING_REASON has different class type")
        }
        value as PinCheckingReason
    }

    lateinit var presenter: AskPinContract.Presenter

    /**
     * Both views are looked up in the show listener and stay null until the dialog is shown, so
     * every use of them is null-safe.
     */
    private var continueButton: Button? = null

    private var pinCodeInputView: PinCodeInputView? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        presenter = AskPinPresenter(App.component.providePinManager())

        Crashlytics.trackScreen(this)
        presenter.attachView(this)

        val dialog = AlertDialog.Builder(requireActivity(), R.style.Ntv_Dialog)
            .setCancelable(false)
            .setView(R.layout.dialog_pin_ask)
            .setPositiveButton(R.string.continue_) { _, _ ->
                // Do nothing. Logic should be implemented in onShowListener
            }
            .setNegativeButton(R.string.cancel) { _, _ ->
                activity?.setFragmentResult(ASK_PIN_DISMISS_KEY)
            }
            .create()
            .apply {
                // With cancelling turned off, closing is left to the cancel button, the key
                // listener below and a successful check.
                setCanceledOnTouchOutside(false)

                setOnShowListener {
                    val messageTextView = findViewById<TextView>(R.id.messageTextView)

                    messageTextView?.text = getString(
                        when (pinCheckingReason) {
                            is PinCheckingReason.ContentAccess -> R.string.pin_ask_message_contentAccess
                            is PinCheckingReason.AgeControl -> R.string.pin_ask_message_ageControl
                        }
                    )

                    pinCodeInputView = findViewById(R.id.pinCodeInputView)
                    // Replacing the positive button's click listener after show stops AlertDialog
                    // from dismissing on click, so a wrong PIN leaves the dialog open for another
                    // try.
                    continueButton = this.getButton(AlertDialog.BUTTON_POSITIVE)
                    // Continue stays disabled until the presenter enables it for the typed PIN.
                    setContinueButtonEnabled(false)

                    continueButton?.setOnClickListener {
                        (presenter as AskPinPresenter).onContinueButtonClick(pinCheckingReason)
                    }

                    pinCodeInputView?.setOnPinChangedListener {
                        (presenter as AskPinPresenter).setPin(it)
                    }

                    pinCodeInputView?.setOnEditorActionListener {
                        // A keyboard submit clicks continue only when it is enabled, so it is
                        // gated the same way as a tap.
                        continueButton?.takeIf { it.isEnabled }?.performClick()
                    }

                    val forgotPinTextView = findViewById<TextView>(R.id.forgotPinTextView)
                    forgotPinTextView?.setOnClickListener {
                        (presenter as AskPinPresenter).onRestoreButtonClick()
                    }

                    pinCodeInputView?.requestInputFocus(true)
                }

                setOnKeyListener { _, keyCode, _ ->
                    when (keyCode) {
                        KeyEvent.KEYCODE_BACK -> {
                            activity?.setFragmentResult(ASK_PIN_DISMISS_KEY)
                            dismiss()
                            // Returning false leaves the event unconsumed, after the dismiss
                            // result has already been posted and the dialog dismissed.
                            false
                        }
                        else -> false
                    }
                }
            }

        return dialog
    }

    override fun setContinueButtonEnabled(enabled: Boolean) {
        continueButton?.isEnabled = enabled
    }

    override fun showLoading() {
        // While a check runs, continue is disabled and any earlier error is cleared.
        setContinueButtonEnabled(false)
        pinCodeInputView?.setError(null)
    }

    override fun showAskSuccess() {
        // The success flag lets the result listener tell a passed check from a cancel, which posts
        // the same key without it.
        activity?.setFragmentResult(
            ASK_PIN_DISMISS_KEY,
            bundleOf(ASK_PIN_SUCCESS_KEY to true)
        )
        dialog?.dismiss()
    }

    override fun showAskError() {
        pinCodeInputView?.setError(
            activity?.getString(R.string.pin_wrong)
        )
    }

    /**
     * A null message falls back to the generic PIN error text.
     */
    override fun showError(message: String?) {
        pinCodeInputView?.setError(
            message ?: run { activity?.getString(R.string.pin_ask_error) }
        )
    }

    override fun showRestoreSuccess() {
        context?.let { Toast.makeText(it, R.string.pin_restore_success, Toast.LENGTH_SHORT).show() }
    }

    override fun showRestoreError(message: String?) {
        // Without a context nothing is shown, and a null message falls back to the generic restore
        // error.
        context?.let {
            val text = message ?: it.getString(R.string.pin_restore_error)
            Toast.makeText(it, text, Toast.LENGTH_SHORT).show()
        }
    }
}
