/*
 * Lets a TV user enter a four-digit PIN in a Leanback guided step and submit it through a
 * presenter. Two actions are built: an editable numeric field (id 1, list index 0) and a submit
 * button (id 2, list index 1) that starts disabled. A text watcher is attached when the field is
 * bound, and it enables the button only at exactly four characters. Clicking the button passes the
 * code to the presenter, which answers through showLoading, showSuccess or showError. The
 * presenter is attached in onViewCreated and detached in onDestroyView.
 */
package tv.beltenia.app.tv.pin

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.leanback.widget.GuidanceStylist
import androidx.leanback.widget.GuidedAction
import androidx.leanback.widget.GuidedActionsStylist
import tv.beltenia.app.App
import tv.beltenia.app.R
import tv.beltenia.app.analytics.Crashlytics
import tv.beltenia.app.base.utils.EmptyTextWatcher
import tv.beltenia.app.pin.set.SetPinContract
import tv.beltenia.app.pin.set.SetPinPresenter
import tv.beltenia.app.tv.base.fragments.BaseGuidedStepSupportFragment

class SetPinFragment : BaseGuidedStepSupportFragment(), SetPinContract.View {

    companion object {
        fun create() = SetPinFragment().apply {
            uiStyle = UI_STYLE_REPLACE
        }
    }

    /**
     * Resolved lazily with the base class's viewModelFactory on first access, which here is
     * attachView in onViewCreated.
     */
    val presenter: SetPinContract.Presenter by viewModels<SetPinPresenter> { viewModelFactory }

    private val inputWatcher = CodeInputWatcher()
    /**
     * Assigned only when the PIN action (id 1) is bound, so showSuccess depends on that binding
     * having happened first.
     */
    private lateinit var codeEditText: EditText

    override fun onCreate(savedInstanceState: Bundle?) {
        App.component.inject(this)
        super.onCreate(savedInstanceState)

        Crashlytics.trackScreen(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        presenter.attachView(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        presenter.detachView()
    }

    override fun showLoading() {
        loadingStateView.setLoadingFaded()

        // Index 1 is the submit action (id 2); disabling it stops repeat submissions while the
        // request runs.
        actions[1].isEnabled = false
        notifyActionChanged(1)
    }

    override fun showSuccess() {
        context?.let { Toast.makeText(it, R.string.pin_set_success, Toast.LENGTH_SHORT).show() }

        // Скрываем клавиатуру
        val inputManager = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputManager.hideSoftInputFromWindow(codeEditText.windowToken, 0)

        // Dispatches a back press so this step closes and the previous screen returns.
        activity?.onBackPressedDispatcher?.onBackPressed()
    }

    override fun setContinueButtonEnabled(enabled: Boolean) {
        actions[1].isEnabled = enabled
        notifyActionChanged(1)
    }

    override fun showError(message: String?) {
        // Clears the loading state set by showLoading, but does not re-enable the submit action.
        loadingStateView.setLoading(false)

        // Server-provided details take precedence; the generic message is used only when there
        // are none.
        val details = message ?: getString(R.string.pin_set_error)
        context?.let { Toast.makeText(it, details, Toast.LENGTH_SHORT).show() }
    }

    override fun onCreateActionsStylist() = object : GuidedActionsStylist() {
        override fun onBindViewHolder(vh: ViewHolder, action: GuidedAction) {
            super.onBindViewHolder(vh, action)

            // Only the PIN field's holder is wired up; its editable description view is the actual
            // input box.
            if (action.id == 1L) {
                codeEditText = vh.editableDescriptionView

                // Caps input at four characters, so the watcher's length check of 4 means the
                // field is full.
                codeEditText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(4))
                codeEditText.addTextChangedListener(inputWatcher)
            }
        }
    }

    override fun onCreateGuidance(savedInstanceState: Bundle?): GuidanceStylist.Guidance {
        return GuidanceStylist.Guidance(
                getString(R.string.pin_code),
                getString(R.string.pin_set_hint),
                null,
                null)
    }

    override fun onCreateActions(actions: MutableList<GuidedAction>, savedInstanceState: Bundle?) {
        actions.addAll(listOf(
                GuidedAction.Builder(context)
                        .id(1)
                        .title(getString(R.string.pin_code))
                        .descriptionEditable(true)
                        .descriptionInputType(InputType.TYPE_CLASS_NUMBER)
                        .descriptionEditInputType(InputType.TYPE_CLASS_NUMBER)
                        .build(),
                GuidedAction.Builder(context)
                        .id(2)
                        .title(getString(R.string.pin_set))
                        .enabled(false)
                        .build()))
    }

    override fun onGuidedActionClicked(action: GuidedAction) {
        if (action.id == 2L) {
            // Reads the committed description of the PIN field; for example "12" has length 2, so
            // focus moves back to the field at position 0 instead of submitting.
            val code = actions[0].description?.toString()
            if (code == null || code.length != 4) {
                selectedActionPosition = 0
            } else {
                presenter.setPin(code)
            }
        }
    }

    inner class CodeInputWatcher : EmptyTextWatcher() {

        override fun afterTextChanged(s: Editable) {
            // For example, "123" keeps the submit action disabled and "1234" enables it.
            actions[1].isEnabled = s.length == 4
            notifyActionChanged(1)
        }
    }
}
