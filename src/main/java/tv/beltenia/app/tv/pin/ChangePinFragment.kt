/*
 * Shows a TV guided-step screen for changing a four-digit PIN or asking for a PIN restore, and
 * acts as the view of a presenter. Two editable rows take the current and new PIN. One shared text
 * watcher enables the submit row only when both hold four characters, and clicks are passed to the
 * presenter. The presenter replies through showLoading and the show* callbacks: loading disables
 * both buttons, while errors and restore success turn them back on. The presenter is attached in
 * onViewCreated and detached in onDestroyView, so it is bound for the life of the view.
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
import tv.beltenia.app.api.models.ApiException
import tv.beltenia.app.base.extensions.setFragmentResult
import tv.beltenia.app.base.utils.EmptyTextWatcher
import tv.beltenia.app.pin.change.ChangePinContract
import tv.beltenia.app.pin.change.ChangePinPresenter
import tv.beltenia.app.tv.base.fragments.BaseGuidedStepSupportFragment

class ChangePinFragment : BaseGuidedStepSupportFragment(), ChangePinContract.View {

    /**
     * The property is lazy, so viewModelFactory is first read on first access in onViewCreated,
     * after injection in onCreate, and the presenter is scoped as a view model of this fragment.
     */
    private val presenter: ChangePinContract.Presenter by viewModels<ChangePinPresenter> { viewModelFactory }

    /**
     * Both fields are set only when the stylist binds rows 1 and 2, not in onCreateActions.
     */
    private lateinit var currentPinEditText: EditText
    private lateinit var newPinEditText: EditText

    /**
     * A single instance is added to both fields, so an edit in either one checks both codes again.
     */
    private val inputWatcher = CodeInputWatcher()

    /**
     * On success the screen closes, so the loading state is not reset: it hides the keyboard
     * through the current-PIN field's window token, posts the result key and then goes back.
     */
    override fun showChangeSuccess() {
        context?.let { Toast.makeText(it, R.string.pin_change_success, Toast.LENGTH_SHORT).show() }
        val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(currentPinEditText.windowToken, 0)
        activity?.setFragmentResult("change_pin_request_key")
        activity?.onBackPressedDispatcher?.onBackPressed()
    }

    override fun showRestoreSuccess() {
        loadingStateView.setLoading(false)
        setButtonsEnabled(true)
        context?.let { Toast.makeText(it, R.string.pin_restore_success, Toast.LENGTH_SHORT).show() }
    }

    override fun showChangeError(apiException: ApiException) {
        loadingStateView.setLoading(false)
        setButtonsEnabled(true)
        // Details sent by the server win, and the generic message is used only when metadata or
        // its details are null.
        val message = apiException.metadata?.details ?: getString(R.string.pin_change_error)
        context?.let { Toast.makeText(it, message, Toast.LENGTH_SHORT).show() }
    }

    override fun showRestoreError(apiException: ApiException) {
        loadingStateView.setLoading(false)
        setButtonsEnabled(true)
        val message = apiException.metadata?.details ?: getString(R.string.pin_restore_error)
        context?.let { Toast.makeText(it, message, Toast.LENGTH_SHORT).show() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so the factory the presenter needs is in place.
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

    override fun onCreateActionsStylist(): GuidedActionsStylist {
        return object : GuidedActionsStylist() {
            override fun onBindViewHolder(vh: ViewHolder, action: GuidedAction) {
                super.onBindViewHolder(vh, action)
                // Keep the PIN inputs to validate them while the user types
                when (action.id) {
                    // Each row's description view is limited to four characters by replacing its
                    // input filters.
                    1L -> {
                        currentPinEditText = vh.editableDescriptionView
                        currentPinEditText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(4))
                        currentPinEditText.addTextChangedListener(inputWatcher)
                    }
                    2L -> {
                        newPinEditText = vh.editableDescriptionView
                        newPinEditText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(4))
                        newPinEditText.addTextChangedListener(inputWatcher)
                    }
                }
            }
        }
    }

    override fun onCreateGuidance(savedInstanceState: Bundle?): GuidanceStylist.Guidance {
        return GuidanceStylist.Guidance(
            getString(R.string.pin_code),
            getString(R.string.pin_set_hint),
            null,
            null
        )
    }

    /**
     * The order sets the indices used elsewhere: 0 current PIN, 1 new PIN, 2 submit, 3 forgot.
     * Submit starts disabled until the watcher sees two full codes.
     */
    override fun onCreateActions(actions: MutableList<GuidedAction>, savedInstanceState: Bundle?) {
        actions.addAll(
            listOf(
                GuidedAction.Builder(context).id(1L)
                    .title(getString(R.string.pin_current))
                    .descriptionEditable(true)
                    .descriptionInputType(InputType.TYPE_CLASS_NUMBER)
                    .descriptionEditInputType(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_TEXT_VARIATION_NORMAL)
                    .build(),
                GuidedAction.Builder(context).id(2L)
                    .title(getString(R.string.pin_new))
                    .descriptionEditable(true)
                    .descriptionInputType(InputType.TYPE_CLASS_NUMBER)
                    .descriptionEditInputType(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_TEXT_VARIATION_NORMAL)
                    .build(),

                GuidedAction.Builder(context).id(3L)
                    .title(getString(R.string.pin_set))
                    .enabled(false)
                    .build(),
                GuidedAction.Builder(context).id(4L)
                    .title(getString(R.string.pin_forgot))
                    .build()
            )
        )
    }

    override fun onGuidedActionClicked(action: GuidedAction) {
        when (action.id) {
            3L -> {
                // This checks again on click, so a short code moves focus to the row at fault, for
                // example "12" selects row 0, and the presenter is not called.
                val currentCode = actions[0].description?.toString()
                if (currentCode == null || currentCode.length != 4) {
                    selectedActionPosition = 0
                    return
                }
                val newCode = actions[1].description?.toString()
                if (newCode == null || newCode.length != 4) {
                    selectedActionPosition = 1
                    return
                }
                presenter.changePin(currentCode, newCode)
            }
            4L -> {
                // No input is needed here, so restore can be asked for even with empty fields.
                presenter.restorePin()
            }
        }
    }

    /**
     * Both buttons are disabled so nothing can be submitted again while a request is running.
     */
    override fun showLoading() {
        loadingStateView.setLoadingFaded()
        setButtonsEnabled(false)
    }

    /**
     * notifyActionChanged makes each row redraw with its new enabled state.
     */
    private fun setButtonsEnabled(enabled: Boolean) {
        actions[2].isEnabled = enabled
        notifyActionChanged(2)
        actions[3].isEnabled = enabled
        notifyActionChanged(3)
    }

    inner class CodeInputWatcher : EmptyTextWatcher() {
        override fun afterTextChanged(s: Editable) {
            val currentCode = currentPinEditText.text.toString().trim()
            val newCode = newPinEditText.text.toString().trim()
            // Text is trimmed first, so "1234" and "567" keep submit disabled, while "1234" and
            // "5678" enable it.
            actions[2].isEnabled = currentCode.length == 4 && newCode.length == 4
            notifyActionChanged(2)
        }
    }

    companion object {

        fun create() = ChangePinFragment().apply {
            // The guided step uses the replace style rather than an entrance over the content.
            uiStyle = UI_STYLE_REPLACE
        }
    }
}
