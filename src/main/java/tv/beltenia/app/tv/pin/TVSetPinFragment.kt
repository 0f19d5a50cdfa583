/*
 * Shows a Leanback guided-step screen where the user types a four-digit PIN, can toggle its
 * masking, and submits it through an injected presenter. The editable field is captured when the
 * first action is bound. From then on, each text change goes to the presenter unless it comes from
 * re-applying the masking. The presenter calls back to enable the continue action and to show
 * loading, error or success; on success the keyboard is hidden and a back press is dispatched. The
 * presenter is attached in onViewCreated and detached in onDestroyView, so view callbacks only
 * arrive while the view exists.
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
import androidx.activity.ComponentActivity
import androidx.leanback.widget.GuidanceStylist
import androidx.leanback.widget.GuidedAction
import androidx.leanback.widget.GuidedActionsStylist
import javax.inject.Inject
import tv.beltenia.app.App
import tv.beltenia.app.R
import tv.beltenia.app.analytics.Crashlytics
import tv.beltenia.app.base.extensions.args
import tv.beltenia.app.base.extensions.onBackPressed
import tv.beltenia.app.base.utils.EmptyTextWatcher
import tv.beltenia.app.pin.PinCheckingReason
import tv.beltenia.app.pin.set.SetPinContract
import tv.beltenia.app.pin.set.SetPinPresenter
import tv.beltenia.app.tv.base.fragments.BaseGuidedStepSupportFragment
import tv.beltenia.app.tv.base.utils.FixedGuidedActionsStylist

class TVSetPinFragment : BaseGuidedStepSupportFragment(), SetPinContract.View {
    /**
     * Read from the fragment arguments; it picks the guidance message and is passed to the
     * presenter when continue is clicked.
     */
    private val pinCheckingReason by args<PinCheckingReason>("PIN_CHECKING_REASON")

    @Inject
    lateinit var presenter: SetPinContract.Presenter
    /**
     * Assigned only when the stylist binds action 1, which is why applyPinVisibility checks
     * isInitialized before using it.
     */
    lateinit var codeEditText: EditText
    private var isSuccess = false
    private var isPinVisible = false
    /**
     * True only while applyPinVisibility is changing the input type and transformation, so the
     * watcher can ignore text callbacks caused by those setters.
     */
    private var isChangingPinVisibility = false

    private val inputWatcher = CodeInputWatcher()

    // Reapplies the numeric input type and the masking while keeping the cursor
    // either at the end of the text or at its clamped current position.
    private fun applyPinVisibility(moveCursorToEnd: Boolean) {
        if (!::codeEditText.isInitialized) return
        val editText = codeEditText
        val textLength = editText.text?.length ?: 0
        val safeSelection = if (moveCursorToEnd) {
            textLength
        } else {
            // The selection is clamped to the text, e.g. a selectionStart of -1 becomes 0, and 5
            // with text "12" becomes 2.
            editText.selectionStart.coerceAtLeast(0).coerceAtMost(textLength)
        }

        isChangingPinVisibility = true
        try {
            editText.inputType =
                InputType.TYPE_CLASS_NUMBER or
                InputType.TYPE_NUMBER_VARIATION_PASSWORD
            editText.transformationMethod =
                if (isPinVisible) null else PasswordTransformationMethod.getInstance()
            editText.setSelection(safeSelection)
        } finally {
            isChangingPinVisibility = false
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection happens before super.onCreate, so the presenter is set before any later
        // lifecycle callback uses it.
        App.component.inject(this)

        super.onCreate(savedInstanceState)

        Crashlytics.trackScreen(this)

        onBackPressed { requireFragmentManager().popBackStack() }
    }

    override fun onCreateActions(actions: ArrayList<GuidedAction>) {
        // Action ids 1, 2 and 3 sit at list indices 0, 1 and 2, which is why actions[1] means
        // continue and actions[2] means the show/hide toggle. Continue starts disabled until the
        // presenter enables it.
        actions += listOf(
            GuidedAction.Builder(requireContext())
                .id(1L)
                .title(getString(R.string.pin_set_hint))
                .descriptionEditable(true)
                .descriptionInputType(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD)
                .editInputType(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD)
                .descriptionEditInputType(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD)
                .build(),
            GuidedAction.Builder(requireContext())
                .id(2L)
                .title(getString(R.string.pin_set))
                .enabled(false)
                .build(),
            GuidedAction.Builder(requireContext())
                .id(3L)
                .title(getString(R.string.pin_show))
                .build()
        )
    }

    override fun onCreateActionsStylist(): GuidedActionsStylist {
        return object : FixedGuidedActionsStylist() {
            override fun onBindViewHolder(vh: GuidedActionsStylist.ViewHolder, action: GuidedAction) {
                super.onBindViewHolder(vh, action)
                // A view holder can be bound again for the same action, so the watcher is removed
                // before it is added, keeping exactly one registered.
                if (action.id == 1L) {
                    codeEditText = vh.editableDescriptionView
                    // Caps the PIN at four characters.
                    codeEditText.filters = arrayOf(InputFilter.LengthFilter(4))
                    codeEditText.removeTextChangedListener(inputWatcher)
                    codeEditText.addTextChangedListener(inputWatcher)
                    applyPinVisibility(false)
                }
            }
        }
    }

    override fun onCreateGuidance(): GuidanceStylist.Guidance {
        return GuidanceStylist.Guidance(
            getString(R.string.pin_set_title),
            getString(when (pinCheckingReason) {
                is PinCheckingReason.ContentAccess -> R.string.pin_set_message_contentAccess
                is PinCheckingReason.AgeControl -> R.string.pin_set_message_ageControl
            }),
            null,
            null
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.detachView()
    }

    override fun onGuidedActionClicked(action: GuidedAction) {
        when (action.id) {
            2L -> presenter.onContinueButtonClick(pinCheckingReason)
            3L -> {
                isPinVisible = !isPinVisible
                // Index 2 is the id-3 toggle, so its title flips between show and hide.
                actions[2].title = getString(if (isPinVisible) R.string.pin_hide else R.string.pin_show)
                notifyActionChanged(2)
                // Posted so the masking is reapplied after the current click handling finishes.
                view?.post { applyPinVisibility(false) }
            }
        }
    }

    override fun onGuidedActionEditCanceled(action: GuidedAction) {
        view?.post { applyPinVisibility(false) }
    }

    override fun onGuidedActionEditedAndProceed(action: GuidedAction): Long {
        view?.post { applyPinVisibility(false) }
        // Returning 2L moves focus to the continue action once editing ends.
        return 2L
    }

    override fun onGuidedActionFocused(action: GuidedAction) {
        // The cursor jumps to the end only when the PIN field gains focus while visible; otherwise
        // the clamped current position is kept.
        view?.post { applyPinVisibility(action.id == 1L && isPinVisible) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        presenter.attachView(this)
    }

    override fun setContinueButtonEnabled(enabled: Boolean) {
        actions[1].isEnabled = enabled
        // The action is notified on a posted callback, so the enabled state is redrawn on a later
        // pass.
        view?.post { notifyActionChanged(1) }
    }

    override fun showError(error: String?) {
        loadingStateView.setLoading(false)
        // A null error falls back to the generic PIN error string.
        val message = error ?: getString(R.string.pin_set_error)
        context?.let {
            Toast.makeText(
                it,
                message,
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    override fun showLoading() {
        loadingStateView.setLoadingFaded()
        // Continue stays disabled while the request is loading.
        setContinueButtonEnabled(false)
    }

    override fun showSuccess() {
        context?.let {
            Toast.makeText(
                it,
                R.string.pin_set_success,
                Toast.LENGTH_SHORT
            ).show()
        }

        (requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(
            codeEditText.windowToken,
            0
        )

        isSuccess = true
        (activity as? ComponentActivity)?.onBackPressedDispatcher?.onBackPressed()
    }

    inner class CodeInputWatcher : EmptyTextWatcher() {
        override fun afterTextChanged(s: Editable) {
            if (isChangingPinVisibility) {
                return
            }
            // The trimmed text is sent on every change, and the presenter decides whether continue
            // becomes enabled.
            presenter.setPin(s.toString().trim())
        }
    }
}
