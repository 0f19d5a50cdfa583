/*
 * Shows a non-cancelable dialog where the user enters a current and a new PIN and submits the
 * change through a presenter built on the app's PIN manager. The presenter is created and attached
 * first, and the views are wired in the show listener, because the layout views and dialog buttons
 * can only be looked up once the dialog is shown. PIN edits go to the presenter, which calls back
 * through the View methods to toggle the continue button, show loading, or report the result.
 * showLoading disables every input, and showChangeError enables them again.
 */
package tv.beltenia.app.pin.change

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import tv.beltenia.app.App
import tv.beltenia.app.R
import tv.beltenia.app.analytics.Crashlytics
import tv.beltenia.app.pin.views.PinCodeInputView

class ChangePinDialogFragment : DialogFragment(),
    ChangePinContract.View {
    /**
     * Assigned in onCreateDialog, so reading it before the dialog is created throws
     * UninitializedPropertyAccessException.
     */
    lateinit var presenter: ChangePinContract.Presenter
    /**
     * The view fields stay null until the show listener runs, so View callbacks that arrive
     * earlier do nothing.
     */
    private var currentPinInputView: PinCodeInputView? = null
    private var newPinInputView: PinCodeInputView? = null
    private var continueButton: Button? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        presenter = ChangePinPresenter(App.component.providePinManager())
        presenter.attachView(this)
        Crashlytics.trackScreen(this)

        // Button clicks are handled in the show listener so the dialog is not closed automatically
        val builder = AlertDialog.Builder(requireActivity(), R.style.Ntv_Dialog).apply {
            setCancelable(false)
            setView(R.layout.dialog_pin_change)
            setPositiveButton(R.string.continue_) { _, _ -> }
            setNegativeButton(R.string.close) { _, _ -> }
        }
        val dialog = builder.create().apply {
            setCanceledOnTouchOutside(false)
        }
        dialog.setOnShowListener {
            currentPinInputView = dialog.findViewById(R.id.currentPinCodeInputView)
            newPinInputView = dialog.findViewById(R.id.newPinCodeInputView)
            continueButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE)
            // Stays disabled until the presenter enables it through showContinueButtonEnabled.
            continueButton?.isEnabled = false

            currentPinInputView?.setOnPinChangedListener { pin ->
                presenter.setCurrentPin(pin)
            }

            // The keyboard action on the current PIN field moves focus on to the new PIN field.
            currentPinInputView?.setOnEditorActionListener {
                newPinInputView?.requestInputFocus(false)
            }

            newPinInputView?.setOnEditorActionListener {
                // Hide keyboard
                activity?.let { activity: Activity ->
                    activity.currentFocus?.let { view ->
                        val imm: InputMethodManager = activity.getSystemService(
                            Context.INPUT_METHOD_SERVICE
                        ) as InputMethodManager
                        imm.hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
                    }
                }
                
                // Try to change PIN if button is enabled
                if (continueButton?.isEnabled == true) {
                    presenter.onContinueButtonClick()
                }
            }

            newPinInputView?.setOnPinChangedListener { pin ->
                presenter.setNewPin(pin)
            }

            continueButton?.setOnClickListener {
                presenter.onContinueButtonClick()
            }

            // Focus on current PIN field first
            currentPinInputView?.requestInputFocus(true)
        }

        return dialog
    }

    override fun showContinueButtonEnabled(enabled: Boolean) {
        continueButton?.isEnabled = enabled
    }

    override fun showChangeSuccess() {
        context?.let {
            Toast.makeText(it, R.string.pin_change_success, Toast.LENGTH_SHORT).apply {
                show()
            }
        }
        // The dialog closes only on success; showChangeError leaves it open for another try.
        dismiss()
    }

    override fun showChangeError(description: String?) {
        currentPinInputView?.apply {
            requestInputFocus(false)
            // A null description falls back to the generic change error, which is shown on the
            // current PIN field after focus moves there.
            setError(description ?: getString(R.string.pin_change_error))
            isEnabled = true
        }
        newPinInputView?.isEnabled = true
        continueButton?.isEnabled = true
    }

    /**
     * A restore result only shows a toast and leaves the dialog and its inputs unchanged.
     */
    override fun showRestoreSuccess() {
        context?.let {
            Toast.makeText(it, R.string.pin_restore_success, Toast.LENGTH_SHORT).apply {
                show()
            }
        }
    }

    override fun showRestoreError(description: String?) {
        val message = description ?: getString(R.string.pin_restore_error)
        context?.let {
            Toast.makeText(
                it, message,
                Toast.LENGTH_SHORT
            ).apply {
                show()
            }
        }
    }

    override fun showLoading() {
        // Hide keyboard
        activity?.let { activity: Activity ->
            activity.currentFocus?.let { view ->
                val imm: InputMethodManager = activity.getSystemService(
                    Context.INPUT_METHOD_SERVICE
                ) as InputMethodManager
                // HIDE_NOT_ALWAYS hides the keyboard unless the user forced it open.
                imm.hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
            }
        }
        // The inputs stay disabled until showChangeError enables them again or showChangeSuccess
        // dismisses the dialog.
        currentPinInputView?.isEnabled = false
        newPinInputView?.isEnabled = false
        continueButton?.isEnabled = false
    }
}
