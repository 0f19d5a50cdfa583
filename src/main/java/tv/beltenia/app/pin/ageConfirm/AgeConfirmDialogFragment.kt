/*
 * Runs a two-step age check in a dialog: the user enters a phone number, the presenter is asked
 * for an SMS code, then the six code digits are typed or passed in from an incoming SMS and
 * confirmed. The presenter is injected and attached when the dialog is created and detached in
 * onDestroyView. View references are looked up only once the dialog is shown, so they stay null
 * (or empty) before that. User actions go to the presenter, which answers through renderState and
 * the show callbacks. The outcome reaches the activity as a fragment result under
 * "AGE_CONFIRM_REQUEST_KEY", carrying a success flag only after confirmation.
 */
package tv.beltenia.app.pin.ageConfirm

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.core.widget.addTextChangedListener
import androidx.fragment.app.DialogFragment
import com.google.android.material.textfield.TextInputLayout
import java.util.regex.Pattern
import javax.inject.Inject
import tv.beltenia.app.App
import tv.beltenia.app.R
import tv.beltenia.app.auth.SmsRetriever
import tv.beltenia.app.base.getString
import tv.beltenia.app.base.extensions.setFragmentResult
import tv.beltenia.app.base.utils.PhoneNumber
import tv.beltenia.app.base.utils.PhoneNumberTextWatcher
import tv.beltenia.app.base.utils.showKeyboard

class AgeConfirmDialogFragment : DialogFragment(), AgeConfirmContract.View {

    @Inject
    lateinit var presenter: AgeConfirmContract.Presenter

    private var phoneEditText: EditText? = null
    var phoneEditLayout: TextInputLayout? = null
    private var codeInputContainer: View? = null
    /**
     * Empty until the dialog is shown, so renderState and the error callbacks touch no code fields
     * before then.
     */
    var codeInputs: List<TextInputLayout> = emptyList()

    private var timerTextView: TextView? = null
    private var retryButton: TextView? = null
    private var continueButton: Button? = null

    /**
     * Built at construction, but its callback only reaches the presenter after injection in
     * onCreateDialog. The pattern matches a run of six digits, the same length as the code fields.
     */
    private val smsRetriever: SmsRetriever =
        SmsRetriever(this) { code -> presenter.onSmsReceived(code) }
            .apply { pattern = Pattern.compile("(\\d{6})") }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Injection must come first, because attachView and any SMS callback both use the
        // presenter.
        App.component.inject(this)

        presenter.attachView(this)
        smsRetriever.start()

        val dialog = AlertDialog.Builder(requireActivity(), R.style.Ntv_Dialog)
            .setCancelable(false)
            .setView(R.layout.dialog_age_confirm)
            .setPositiveButton(R.string.continue_) { _, _ ->
                // this will be overridden in OnShowListener
            }
            .setNegativeButton(R.string.close) { _, _ ->
                activity?.setFragmentResult("AGE_CONFIRM_REQUEST_KEY")
            }.create().apply {
                // With setCancelable(false) as well, neither an outside tap nor the system cancel
                // path closes the dialog. Only the buttons and the back handling below end it.
                setCanceledOnTouchOutside(false)

                // The dialog's content views exist only after it is shown, so every lookup and
                // listener is set up here rather than in onCreateDialog.
                setOnShowListener {
                    phoneEditLayout = findViewById(R.id.phoneInputLayout)
                    phoneEditText = findViewById(R.id.phoneEditText)
                    codeInputContainer = findViewById(R.id.codeInputContainer)
                    // requireNotNull fails at once if the layout lacks any of the six code fields.
                    codeInputs = listOf(
                        R.id.ageCodeInput1,
                        R.id.ageCodeInput2,
                        R.id.ageCodeInput3,
                        R.id.ageCodeInput4,
                        R.id.ageCodeInput5,
                        R.id.ageCodeInput6
                    ).map { requireNotNull(findViewById<TextInputLayout>(it)) }
                    timerTextView = findViewById(R.id.timerTextView)
                    retryButton = findViewById(R.id.retryButton)
                    // This button gets its own click listener below. That replaces the builder's
                    // no-op handler, so a tap no longer dismisses the dialog automatically.
                    continueButton = getButton(DialogInterface.BUTTON_POSITIVE)

                    phoneEditText?.apply {
                        addTextChangedListener(
                            PhoneNumberTextWatcher(this, "79") {
                                // The typed text is normalized and capped at 11 characters. Any
                                // extra digits are dropped before the presenter sees the number.
                                val phone = PhoneNumber.normalizePhoneNumber(text.toString()).take(11)
                                presenter.setPhoneNumber(phone)
                                phoneEditLayout?.isErrorEnabled = false
                                phoneEditLayout?.error = null
                                phoneEditLayout?.isEnabled = !phone.isNullOrEmpty()
                            }
                        )

                        // Done or Send on the keyboard acts like tapping continue on the phone
                        // step.
                        setOnEditorActionListener { _, actionId, _ ->
                            if (actionId == EditorInfo.IME_ACTION_DONE
                                || actionId == EditorInfo.IME_ACTION_SEND
                            ) {
                                presenter.onRequestCodeButtonClick()

                                true
                            } else {
                                false
                            }
                        }
                    }

                    codeInputs.forEachIndexed { index, codeInputLayout ->
                        codeInputLayout.editText?.apply {
                            setOnFocusChangeListener { _, hasFocus ->
                                if (hasFocus) {
                                    // Focusing any field clears the error state that
                                    // showConfirmCodeError set on all six fields.
                                    codeInputs.forEach { it.isErrorEnabled = false }
                                }
                            }

                            addTextChangedListener(afterTextChanged = { input ->
                                // move on to the next digit once this one is filled
                                if (!input.isNullOrEmpty()) {
                                    // The last field has no successor, so getOrNull returns null
                                    // there and focus stays put. After the move, all fields are
                                    // joined into one code. For example, "1", "2" and four empty
                                    // fields give "12", length 2, so continue stays disabled until
                                    // six characters are present.
                                    codeInputs.getOrNull(index + 1)?.editText?.showKeyboard()
                                }
                                val code = codeInputs.joinToString("") { it.editText?.text?.toString().orEmpty() }
                                presenter.setSMSCode(code)
                                continueButton?.isEnabled = code.length == 6
                            })

                            setOnKeyListener { _, keyCode, event ->
                                when {
                                    // Acting only on ACTION_DOWN handles each press once. On an
                                    // empty field past the first, the previous field is focused
                                    // and cleared, and the event is consumed. For example, delete
                                    // in empty field 3 empties field 2. Otherwise false lets the
                                    // normal deletion run.
                                    keyCode == KeyEvent.KEYCODE_DEL && event.action == KeyEvent.ACTION_DOWN -> {
                                        if (text.isNullOrEmpty() && index > 0) {
                                            codeInputs[index - 1].editText?.apply {
                                                requestFocus()
                                                text?.clear()
                                            }

                                            true
                                        } else {
                                            false
                                        }
                                    }

                                    else -> false
                                }
                            }
                        }
                    }

                    // Starts in the phone step. renderState rebinds this listener whenever the
                    // step changes.
                    continueButton?.setOnClickListener {
                        presenter.onRequestCodeButtonClick()
                    }

                    retryButton?.setOnClickListener {
                        presenter.onRequestCodeButtonClick()
                    }

                    // The field is prefilled and the cursor placed after the prefix, so typing
                    // continues from the end.
                    phoneEditText?.setText(PhoneNumber.normalizeForInput("79"))
                    phoneEditText?.setSelection(phoneEditText?.length() ?: 0)
                    phoneEditText?.showKeyboard(true)
                }
            }

        // Back is consumed on both down and up but forwarded only on up, so the activity sees one
        // back press per key press.
        dialog.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (event.action == KeyEvent.ACTION_UP) activity?.onBackPressed()

                return@setOnKeyListener true
            }

            return@setOnKeyListener false
        }

        return dialog
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Mirrors onCreateDialog: the presenter and the SMS retriever stop receiving events once
        // the view is gone.
        presenter.detachView()
        smsRetriever.stop()
    }

    override fun renderState(state: AgeConfirmPresenter.State) {
        // While loading, every input and the continue button are disabled and the timer and retry
        // controls are hidden, whatever step is active.
        if (state.isLoading) {
            phoneEditLayout?.isEnabled = false
            codeInputs.forEach { it.isEnabled = false }
            continueButton?.isEnabled = false
            timerTextView?.isVisible = false
            retryButton?.isVisible = false
        } else {
            if (state.isCodeInputVisible) {
                phoneEditLayout?.isVisible = false
                codeInputContainer?.isVisible = true
                codeInputs.forEach { it.isEnabled = true }
                // The keyboard is moved to the first field only if no code field already has
                // focus, so a re-render does not pull focus away from a partly typed code.
                if (!codeInputs.any { it.editText?.hasFocus() == true }) {
                    codeInputs.firstOrNull()?.editText?.showKeyboard()
                }

                // The same button confirms the code on this step and requests a code on the phone
                // step. The listener is set again on every render.
                continueButton?.setOnClickListener {
                    presenter.onConfirmAdultButtonClick()
                }
            } else {
                phoneEditLayout?.isVisible = true
                phoneEditLayout?.isEnabled = true
                codeInputContainer?.isVisible = false

                continueButton?.setOnClickListener {
                    presenter.onRequestCodeButtonClick()
                }
            }
        }

        // While not loading, on the phone step the button stays enabled; on the code step it is enabled only when all
        // six fields together hold six characters, for example "1","2","3","4","5","6" joined to
        // "123456".
        continueButton?.isEnabled =
            !state.isLoading && (!state.isCodeInputVisible || codeInputs.joinToString("") { it.editText?.text?.toString().orEmpty() }.length == 6)

        // The timer line shows only while the state carries a message, and its text is resolved
        // through the current context.
        timerTextView?.isVisible = state.message != null
        timerTextView?.text = state.message?.getString(requireContext())
        retryButton?.isVisible = state.isRetry
    }

    override fun showAgeConfirmed() {
        // The success flag is sent before dismissing. The close button sends the same key without
        // any bundle.
        requireActivity().setFragmentResult(
            "AGE_CONFIRM_REQUEST_KEY",
            bundleOf("AGE_CONFIRM_SUCCESS_KEY" to true)
        )

        dismiss()
    }

    override fun showConfirmCodeError(message: String?) {
        // Falls back to a local string when the presenter gives no message.
        val errorMessage = message ?: getString(R.string.age_confirm_code_error)

        context?.let { Toast.makeText(it, errorMessage, Toast.LENGTH_SHORT).show() }

        codeInputs.forEach {
            it.isErrorEnabled = true
            // A single space turns on each layout's error styling without showing text. Clearing
            // each field fires its text watcher, which passes a shorter code to the presenter and
            // disables continue.
            it.error = " "
            it.editText?.text?.clear()
        }
        codeInputs.firstOrNull()?.editText?.showKeyboard()
    }

    override fun showRequestCodeError() {
        // Only sets the error text. Typing a new number clears it through the phone text watcher.
        phoneEditLayout?.error = getString(R.string.please_enter_a_valid_phone)
    }
}
