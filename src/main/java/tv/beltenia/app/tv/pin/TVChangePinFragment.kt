/*
 * A TV guided-step screen for changing a four-digit PIN, and the view side of a ChangePinContract
 * presenter. onCreateActions builds two masked numeric PIN rows plus continue, show/hide and
 * forgot actions. The custom stylist captures each row's EditText when it is bound and attaches
 * one shared watcher, which sends both trimmed values to the presenter on every edit. The
 * presenter answers through the show* callbacks, which switch loading, enable or disable actions
 * and show toasts. isPinVisible is shared state reapplied to both fields after the toggle and
 * after edits finish or are cancelled; isChangingPinVisibility mutes the watcher during those
 * reapplications.
 */
package tv.beltenia.app.tv.pin

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.Toast
import androidx.leanback.widget.GuidanceStylist
import androidx.leanback.widget.GuidedAction
import androidx.leanback.widget.GuidedActionsStylist
import tv.beltenia.app.App
import tv.beltenia.app.R
import tv.beltenia.app.analytics.Crashlytics
import tv.beltenia.app.base.extensions.setFragmentResult
import tv.beltenia.app.base.utils.EmptyTextWatcher
import tv.beltenia.app.pin.change.ChangePinContract
import tv.beltenia.app.pin.change.ChangePinPresenter
import tv.beltenia.app.tv.base.fragments.BaseGuidedStepSupportFragment
import tv.beltenia.app.tv.base.utils.FixedGuidedActionsStylist

class TVChangePinFragment : BaseGuidedStepSupportFragment(), ChangePinContract.View {

    /**
     * The IDs are only keys for findActionById and findActionPositionById. The on-screen order
     * comes from the order in onCreateActions, not from these numbers. PIN_MAX_LENGTH caps both
     * fields through a LengthFilter.
     */
    companion object {
        private const val PIN_CONTINUE_ACTION_ID = 3L
        private const val PIN_EDIT_CURRENT_ID = 1L
        private const val PIN_EDIT_NEW_ID = 2L
        private const val PIN_FORGOT_ACTION_ID = 4L
        private const val PIN_TOGGLE_ACTION_ID = 5L

        private const val PIN_MAX_LENGTH = 4
    }

    /**
     * One instance is shared by both fields. onBindViewHolder removes it before adding it, and
     * that only works because it is always this same object.
     */
    val inputWatcher = CodeInputWatcher()

    /**
     * Both fields are set only when the stylist binds their rows, and reading them before that
     * throws. applyPinVisibilityToInputs and the watcher check isInitialized first.
     */
    lateinit var currentPinEditText: EditText
    lateinit var newPinEditText: EditText

    lateinit var presenter: ChangePinContract.Presenter

    /**
     * false means both fields are masked. The toggle action flips this flag.
     */
    var isPinVisible = false
    /**
     * This is true only inside applyPinVisibility's try block.
     */
    var isChangingPinVisibility = false

    /**
     * Dependencies come from the app-wide component. The presenter gets its view only in
     * onViewCreated and loses it in onDestroyView.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        val appComponent = App.component
        viewModelFactory = appComponent.viewModelFactory()

        presenter = ChangePinPresenter(appComponent.pinManager())

        super.onCreate(savedInstanceState)
        Crashlytics.trackScreen(this)
    }

    override fun onCreateGuidance(): GuidanceStylist.Guidance =
        GuidanceStylist.Guidance(
            getString(R.string.pin_change),
            getString(R.string.pin_set_hint),
            null,
            null
        )

    /**
     * Both PIN rows keep their value in the action's editable description, using numeric password
     * input types. Continue starts disabled until the presenter calls
     * showContinueButtonEnabled(true). The resulting order is current, new, continue, toggle,
     * forgot.
     */
    override fun onCreateActions(actions: ArrayList<GuidedAction>) {
        val currentPinEditText =
            GuidedAction.Builder()
                .id(PIN_EDIT_CURRENT_ID)
                .title(getString(R.string.pin_current))
                .descriptionEditInputType(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD)
                .descriptionInputType(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD)
                .editInputType(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD)
                .descriptionEditable(true)
                .build()
        val newPinEditText =
            GuidedAction.Builder()
                .id(PIN_EDIT_NEW_ID)
                .title(getString(R.string.pin_new))
                .descriptionEditInputType(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD)
                .descriptionInputType(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD)
                .editInputType(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD)
                .descriptionEditable(true)
                .build()
        val continueButton =
            GuidedAction.Builder()
                .id(PIN_CONTINUE_ACTION_ID)
                .title(getString(R.string.pin_set))
                .enabled(false)
                .build()
        val togglePinVisibilityAction =
            GuidedAction.Builder()
                .id(PIN_TOGGLE_ACTION_ID)
                .title(getString(R.string.pin_show))
                .build()
        val forgotPin =
            GuidedAction.Builder()
                .id(PIN_FORGOT_ACTION_ID)
                .title(getString(R.string.pin_forgot))
                .build()

        actions += currentPinEditText
        actions += newPinEditText
        actions += continueButton
        actions += togglePinVisibilityAction
        actions += forgotPin
    }

    override fun onCreateActionsStylist(): GuidedActionsStylist =
        object : FixedGuidedActionsStylist() {
            // This runs on every bind and rebind, including the ones triggered by
            // notifyActionChanged. So the stored EditText references, the length filter, the
            // watcher and the masking are refreshed each time.
            override fun onBindViewHolder(vh: ViewHolder, action: GuidedAction) {
                super.onBindViewHolder(vh, action)

                when (action.id) {
                    PIN_EDIT_CURRENT_ID -> {
                        currentPinEditText =
                            vh.editableDescriptionView.apply {
                                filters = arrayOf(InputFilter.LengthFilter(PIN_MAX_LENGTH))

                                // Removing first stops a rebound view from holding the watcher
                                // twice, which would report each edit to the presenter twice.
                                removeTextChangedListener(inputWatcher)
                                addTextChangedListener(inputWatcher)
                            }
                        // This keeps the field's masking in step with isPinVisible after every
                        // bind.
                        applyPinVisibility(currentPinEditText)
                    }

                    PIN_EDIT_NEW_ID -> {
                        newPinEditText =
                            vh.editableDescriptionView.apply {
                                filters = arrayOf(InputFilter.LengthFilter(PIN_MAX_LENGTH))

                                removeTextChangedListener(inputWatcher)
                                addTextChangedListener(inputWatcher)
                            }
                        applyPinVisibility(newPinEditText)
                    }
                }
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        presenter.attachView(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        presenter.detachView()
    }

    /**
     * A null message falls back to the generic change-error string. Continue and forgot are
     * re-enabled, undoing showLoading.
     */
    override fun showChangeError(message: String?) {
        loadingStateView.setLoading(false)
        showContinueButtonEnabled(true)

        findActionById(PIN_FORGOT_ACTION_ID)?.isEnabled = true
        notifyActionChanged(findActionPositionById(PIN_FORGOT_ACTION_ID))

        val errorMessage = message ?: getString(R.string.pin_change_error)

        // Clearing the description empties the current-PIN row when it rebinds, and the selection
        // moves back to it for re-entry. The visibility reapply is posted, so it runs after that
        // rebind, with the cursor at the end.
        findActionById(PIN_EDIT_CURRENT_ID)?.description = null
        notifyActionChanged(findActionPositionById(PIN_EDIT_CURRENT_ID))
        selectedActionPosition = findActionPositionById(PIN_EDIT_CURRENT_ID)
        view?.post {
            applyPinVisibility(currentPinEditText, selectToEnd = true)
        }

        context?.let {
            Toast.makeText(it, errorMessage, Toast.LENGTH_SHORT).apply {
                show()
            }
        }
    }

    /**
     * After the toast, the keyboard is hidden using the current-PIN field's window token, then the
     * result key is set, then the screen is popped. This needs currentPinEditText to be bound and
     * the fragment to be attached, because requireContext throws otherwise.
     */
    override fun showChangeSuccess() {
        context?.let {
            Toast.makeText(it, R.string.pin_change_success, Toast.LENGTH_SHORT)
                .apply {
                    show()
                }
        }

        val inputManager = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputManager.hideSoftInputFromWindow((currentPinEditText).windowToken, 0)

        activity?.setFragmentResult("CHANGE_PIN_REQUEST_KEY")

        activity?.onBackPressedDispatcher?.onBackPressed()
    }

    /**
     * The enabled flag changes at once, but the row refresh is posted to the view's queue. If the
     * view is already gone, only the flag changes.
     */
    override fun showContinueButtonEnabled(isEnabled: Boolean) {
        findActionById(PIN_CONTINUE_ACTION_ID)?.isEnabled = isEnabled

        view?.post {
            notifyActionChanged(findActionPositionById(PIN_CONTINUE_ACTION_ID))
        }
    }

    /**
     * Continue and forgot are both disabled while a request is pending. showChangeError re-enables
     * them. showRestoreError and showRestoreSuccess only stop the loading state and leave them as
     * they are.
     */
    override fun showLoading() {
        loadingStateView.setLoadingFaded()
        showContinueButtonEnabled(false)

        findActionById(PIN_FORGOT_ACTION_ID)?.isEnabled = false
        notifyActionChanged(findActionPositionById(PIN_FORGOT_ACTION_ID))
    }

    override fun showRestoreError(message: String?) {
        loadingStateView.setLoading(false)

        val errorMessage = message ?: getString(R.string.pin_restore_error)
        context?.let {
            Toast.makeText(it, errorMessage, Toast.LENGTH_SHORT)
                .apply {
                    show()
                }
        }
    }

    override fun showRestoreSuccess() {
        loadingStateView.setLoading(false)

        context?.let {
            Toast.makeText(it, R.string.pin_restore_success, Toast.LENGTH_SHORT)
                .apply {
                    show()
                }
        }
    }

    /**
     * Continue and forgot are handed to the presenter. The toggle flips isPinVisible, relabels
     * itself, then reapplies masking to both fields after the row refresh.
     */
    override fun onGuidedActionClicked(action: GuidedAction) {
        when (action.id) {
            PIN_CONTINUE_ACTION_ID -> {
                presenter.onContinueButtonClick()
            }

            PIN_FORGOT_ACTION_ID -> {
                presenter.onRestoreButtonClick()
            }

            PIN_TOGGLE_ACTION_ID -> {
                isPinVisible = !isPinVisible
                findActionById(PIN_TOGGLE_ACTION_ID)?.title =
                    getString(
                        if (isPinVisible) {
                            R.string.pin_hide
                        } else {
                            R.string.pin_show
                        },
                    )
                notifyActionChanged(findActionPositionById(PIN_TOGGLE_ACTION_ID))
                view?.post {
                    applyPinVisibilityToInputs()
                }
            }
        }
    }

    /**
     * The returned ID picks the action that gets focus next. Finishing the current PIN moves to
     * the new PIN, and finishing anything else moves to continue.
     */
    override fun onGuidedActionEditedAndProceed(action: GuidedAction): Long {
        view?.post {
            applyPinVisibilityToInputs()
        }

        return when (action.id) {
            PIN_EDIT_CURRENT_ID -> PIN_EDIT_NEW_ID
            else -> PIN_CONTINUE_ACTION_ID
        }
    }

    override fun onGuidedActionEditCanceled(action: GuidedAction) {
        view?.post {
            applyPinVisibilityToInputs()
        }
    }

    /**
     * When a PIN row gains focus, focus goes into its editable text after layout, so typing starts
     * at once. If the row's view holder is not laid out yet, the post does nothing.
     */
    override fun onGuidedActionFocused(action: GuidedAction) {
        view?.post {
            val viewHolder = guidedActionsStylist.actionsGridView.findViewHolderForAdapterPosition(
                findActionPositionById(action.id)
            ) as? GuidedActionsStylist.ViewHolder ?: return@post

            if (action.id == PIN_EDIT_NEW_ID || action.id == PIN_EDIT_CURRENT_ID) {
                viewHolder.editableDescriptionView.requestFocus()
            }
        }
    }

    /**
     * Each field is guarded on its own, since the two rows may be bound at different times.
     */
    fun applyPinVisibilityToInputs() {
        if (this::currentPinEditText.isInitialized) {
            applyPinVisibility(currentPinEditText, selectToEnd = false)
        }
        if (this::newPinEditText.isInitialized) {
            applyPinVisibility(newPinEditText, selectToEnd = false)
        }
    }

    /**
     * The cursor position is worked out before the input type changes. With selectToEnd it goes
     * after the last digit. Otherwise the current selectionStart is clamped into 0..length, so a
     * selectionStart of -1 on text "12" becomes 0, and selectToEnd would give 2.
     */
    fun applyPinVisibility(editText: EditText, selectToEnd: Boolean = false) {
        val length = editText.text?.length ?: 0
        val start = if (selectToEnd) {
            length
        } else {
            editText.selectionStart.coerceAtLeast(0).coerceAtMost(length)
        }
        // Changing the input type fires text watchers; the flag makes the watcher ignore them.
        isChangingPinVisibility = true
        try {
            editText.inputType =
                InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
            // A null transformation shows the digits, and PasswordTransformationMethod masks them.
            editText.transformationMethod =
                if (isPinVisible) null else PasswordTransformationMethod.getInstance()
            // This puts the cursor back at the position worked out above.
            editText.setSelection(start)
        } finally {
            // This runs in finally so the watcher is unmuted even if a setter throws.
            isChangingPinVisibility = false
        }
    }

    /**
     * A change in either field sends both values to the presenter. Changes are ignored during a
     * visibility reapply and until both fields are bound. trim only strips leading and trailing
     * whitespace.
     */
    inner class CodeInputWatcher : EmptyTextWatcher() {

        override fun afterTextChanged(text: Editable) {
            if (isChangingPinVisibility) return
            if (!this@TVChangePinFragment::currentPinEditText.isInitialized) return
            if (!this@TVChangePinFragment::newPinEditText.isInitialized) return

            val currentSms = currentPinEditText.text.toString().trim()
            val newSms = newPinEditText.text.toString().trim()

            presenter.setCurrentPin(currentSms)
            presenter.setNewPin(newSms)
        }
    }
}
