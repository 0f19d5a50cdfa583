/*
 * Shows a Leanback guided-step screen that asks for a PIN and reports through a fragment result
 * whether the check passed. The first action holds an editable description that works as the PIN
 * field. Each text change is trimmed and sent to the presenter through setPin, and the presenter
 * answers through the View callbacks: it enables Continue, shows loading, reports success or shows
 * errors. The shared flag isPinVisible decides whether the digits are masked, and
 * applyPinVisibility applies it again after focus, toggle and edit events, posted to the view so
 * it runs after Leanback rebinds rows. On success, isSuccess is set and back navigation is
 * triggered, and the back handler then pops the stack and publishes that flag.
 */
package tv.beltenia.app.tv.pin

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.EditText
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.leanback.widget.GuidanceStylist
import androidx.leanback.widget.GuidedAction
import androidx.leanback.widget.GuidedActionsStylist
import javax.inject.Inject
import tv.beltenia.app.App
import tv.beltenia.app.R
import tv.beltenia.app.analytics.Crashlytics
import tv.beltenia.app.base.extensions.args
import tv.beltenia.app.base.extensions.onBackPressed
import tv.beltenia.app.base.extensions.popBackStack
import tv.beltenia.app.base.extensions.setFragmentResult
import tv.beltenia.app.base.utils.EmptyTextWatcher
import tv.beltenia.app.pin.PinCheckingReason
import tv.beltenia.app.pin.ask.AskPinContract
import tv.beltenia.app.tv.base.fragments.BaseGuidedStepSupportFragment
import tv.beltenia.app.tv.base.utils.FixedGuidedActionsStylist

class TVAskPinFragment : BaseGuidedStepSupportFragment(), AskPinContract.View {

    private var codeEditText: EditText? = null
    private var isPinVisible: Boolean = false
    /**
     * True only inside applyPinVisibility, so CodeInputWatcher ignores any text callbacks raised
     * while the input type, transformation and selection are being rewritten.
     */
    private var isChangingPinVisibility = false
    /**
     * Set only by showAskSuccess, so every other way of leaving this screen reports false to the
     * caller.
     */
    private var isSuccess = false
    /**
     * Read from the fragment arguments. It picks the guidance message and is passed to the
     * presenter when Continue is clicked.
     */
    private val pinCheckingReason: PinCheckingReason by args<PinCheckingReason>(PIN_CHECKING_REASON_KEY)

    private val inputWatcher = CodeInputWatcher()

    @Inject
    lateinit var presenter: AskPinContract.Presenter

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs first, so presenter is set before onViewCreated and the action listeners
        // use it.
        App.component.inject(this)
        super.onCreate(savedInstanceState)
        Crashlytics.trackScreen(this)
        // Every exit through back, including the one showAskSuccess dispatches, comes through
        // here, so the result bundle always carries the current isSuccess.
        onBackPressed {
            activity?.popBackStack()
            activity?.setFragmentResult(
                ASK_PIN_REQUEST_KEY,
                bundleOf(ASK_PIN_SUCCESS_KEY to isSuccess)
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Paired with detachView in onDestroyView, so the presenter only holds the view while it
        // exists.
        presenter.attachView(this)
    }

    override fun onCreateGuidance(): GuidanceStylist.Guidance {
        val titleText = getString(R.string.pin_ask_title)
        val descriptionText = getString(
            when (pinCheckingReason) {
                is PinCheckingReason.ContentAccess -> R.string.pin_ask_message_contentAccess
                is PinCheckingReason.AgeControl -> R.string.pin_ask_message_ageControl
            }
        )
        return GuidanceStylist.Guidance(titleText, descriptionText, null, null)
    }

    override fun onCreateActions(actions: ArrayList<GuidedAction>) {
        // The insertion order matters because the ACTION_POS_* constants index into this list:
        // code is 0, continue is 1, toggle is 2 and restore is 3. Continue starts disabled until
        // the presenter calls setContinueButtonEnabled(true).
        actions.addAll(
            listOf(
                GuidedAction.Builder(activity)
                    .id(ACTION_ID_CODE)
                    .title(getString(R.string.pin_code))
                    .descriptionEditable(true)
                    .descriptionInputType(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD)
                    .editInputType(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD)
                    .descriptionEditInputType(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD)
                    .build(),
                GuidedAction.Builder(activity)
                    .id(ACTION_ID_CONTINUE)
                    .title(getString(R.string.continue_))
                    .enabled(false)
                    .build(),
                GuidedAction.Builder(activity)
                    .id(ACTION_ID_TOGGLE_VISIBILITY)
                    .title(getString(R.string.pin_show))
                    .build(),
                GuidedAction.Builder(activity)
                    .id(ACTION_ID_RESTORE)
                    .title(getString(R.string.pin_forgot))
                    .build(),
            )
        )
    }

    override fun onCreateActionsStylist(): GuidedActionsStylist {
        return object : FixedGuidedActionsStylist() {
            override fun onBindViewHolder(vh: ViewHolder, action: GuidedAction) {
                super.onBindViewHolder(vh, action)
                // Runs on every rebind of the code row, such as after
                // notifyActionChanged(ACTION_POS_CODE), so codeEditText always points at the most
                // recently bound field.
                if (action.id == ACTION_ID_CODE) {
                    val editText = vh.editableDescriptionView
                    codeEditText = editText
                    editText.filters = arrayOf(InputFilter.LengthFilter(PIN_LENGTH))
                    // Removing before adding keeps one watcher per field across rebinds; otherwise
                    // setPin would fire several times per keystroke.
                    editText.removeTextChangedListener(inputWatcher)
                    editText.addTextChangedListener(inputWatcher)
                    applyPinVisibility(isVisible = false)
                }
            }
        }
    }

    override fun onGuidedActionFocused(action: GuidedAction) {
        // The argument only chooses where the cursor goes: at the end when the code row gains
        // focus, and clamped in place otherwise. Masking still follows isPinVisible.
        view?.post {
            applyPinVisibility(isVisible = action == actions[ACTION_POS_CODE])
        }
    }

    override fun onGuidedActionClicked(action: GuidedAction) {
        when (action.id) {
            ACTION_ID_CONTINUE -> presenter.onContinueButtonClick(pinCheckingReason)
            ACTION_ID_RESTORE -> presenter.onRestoreButtonClick()
            ACTION_ID_TOGGLE_VISIBILITY -> {
                // Flips the shared flag. The button title and then the field's masking follow it.
                isPinVisible = !isPinVisible

                (actions[ACTION_POS_TOGGLE_VISIBILITY] as GuidedAction).apply {
                    title = getString(if (isPinVisible) R.string.pin_hide else R.string.pin_show)
                    notifyActionChanged(ACTION_POS_TOGGLE_VISIBILITY)
                }

                // Posted so it runs after notifyActionChanged has rebound the toggle row.
                view?.post { applyPinVisibility(isVisible = true) }
            }
        }
    }

    override fun onGuidedActionEditedAndProceed(action: GuidedAction): Long {
        view?.post { applyPinVisibility(isVisible = false) }
        // Leanback moves focus to the action with the returned id, so confirming the typed PIN
        // lands on Continue.
        return ACTION_ID_CONTINUE
    }

    override fun onGuidedActionEditCanceled(action: GuidedAction) {
        view?.post { applyPinVisibility(isVisible = false) }
    }

    override fun setContinueButtonEnabled(enabled: Boolean) {
        (actions[ACTION_POS_CONTINUE] as GuidedAction).apply {
            isEnabled = enabled
            // The enabled state changes at once, but the row is only redrawn on the next posted
            // frame.
            view?.post {
                notifyActionChanged(ACTION_POS_CONTINUE)
            }
        }
    }

    override fun showLoading() {
        loadingStateView.setLoadingFaded()
        // Continue stays disabled until the presenter calls setContinueButtonEnabled again.
        // showAskError does not re-enable it.
        setContinueButtonEnabled(enabled = false)
    }

    override fun showAskSuccess() {
        // Must be set before dispatching back, because the back handler reads it synchronously
        // while building the result.
        isSuccess = true
        activity?.onBackPressedDispatcher?.onBackPressed()
    }

    override fun showAskError() {
        loadingStateView.setLoading(false)
        (actions[ACTION_POS_CODE] as GuidedAction).description = null
        // Rebinds the code row so the field shows the cleared description, then selects the row so
        // the user can retype.
        notifyActionChanged(ACTION_POS_CODE)
        setSelectedActionPosition(ACTION_POS_CODE)

        view?.post {
            applyPinVisibility(isVisible = false)
        }

        context?.let {
            Toast.makeText(it, R.string.pin_wrong, Toast.LENGTH_SHORT).apply {
                show()
            }
        }
    }

    override fun showError(message: String?) {
        loadingStateView.setLoading(false)
        // A null message falls back to the generic ask error text.
        val text = message ?: getString(R.string.pin_ask_error)
        context?.let {
            Toast.makeText(it, text, Toast.LENGTH_SHORT).apply {
                show()
            }
        }
    }

    override fun showRestoreSuccess() {
        context?.let {
            Toast.makeText(it, R.string.pin_restore_success, Toast.LENGTH_SHORT).apply {
                show()
            }
        }
    }

    override fun showRestoreError(message: String?) {
        // A null message falls back to the generic restore error text.
        val text = message ?: getString(R.string.pin_restore_error)
        context?.let {
            Toast.makeText(it, text, Toast.LENGTH_SHORT).apply {
                show()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.detachView()
    }

    private fun applyPinVisibility(isVisible: Boolean) {
        // Does nothing until the code row has been bound at least once.
        val editText = codeEditText ?: return
        val editable = editText.text
        val textLength = editable?.length ?: 0

        // Cursor goes to the end, or keeps its place clamped to the text bounds
        val selection = if (isVisible) {
            textLength
        } else {
            // Keeps the cursor within the text. For example, a selectionStart of -1 (no selection)
            // with the text "12" becomes 0, and a position of 5 becomes 2.
            editText.selectionStart.coerceIn(0, textLength)
        }

        // The finally block resets the flag even if one of these calls throws, so the watcher is
        // never left muted.
        isChangingPinVisibility = true
        try {
            // Sets the input type before the transformation, so the masking chosen on the next
            // line is the one that stays in effect.
            editText.inputType =
                InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
            // A null transformation shows the digits in plain form, and the password
            // transformation masks them.
            editText.transformationMethod = if (isPinVisible) {
                null
            } else {
                PasswordTransformationMethod.getInstance()
            }
            // Changing the input type can move the cursor, so the saved position is restored last.
            editText.setSelection(selection)
        } finally {
            isChangingPinVisibility = false
        }
    }

    private inner class CodeInputWatcher : EmptyTextWatcher() {
        override fun afterTextChanged(s: Editable) {
            if (isChangingPinVisibility) return
            // Sends the trimmed text, which LengthFilter caps at PIN_LENGTH characters. An empty
            // field sends an empty string.
            presenter.setPin(s.toString().trim())
        }
    }

    companion object {
        const val ASK_PIN_REQUEST_KEY = "ASK_PIN_REQUEST_KEY"
        const val ASK_PIN_SUCCESS_KEY = "ASK_PIN_SUCCESS_KEY"
        const val PIN_CHECKING_REASON_KEY = "PIN_CHECKING_REASON"

        /**
         * Also used as the LengthFilter limit, so at most 4 characters can be typed.
         */
        private const val PIN_LENGTH = 4

        /**
         * The ids identify clicked actions, while the positions below index into the actions list;
         * the two sets are separate.
         */
        private const val ACTION_ID_CODE = 1L
        private const val ACTION_ID_CONTINUE = 2L
        private const val ACTION_ID_RESTORE = 3L
        private const val ACTION_ID_TOGGLE_VISIBILITY = 4L

        /**
         * These must match the insertion order in onCreateActions. Restore sits at position 3 and
         * has no constant because it is only handled by id.
         */
        private const val ACTION_POS_CODE = 0
        private const val ACTION_POS_CONTINUE = 1
        private const val ACTION_POS_TOGGLE_VISIBILITY = 2
    }
}
