/*
 * Shows a TV guided-step screen where the user types a four-digit current PIN and can reset it,
 * open the PIN change screen or request PIN restoration. Typed digits pass through
 * CodeInputWatcher, which enables the reset action once four are present. Clicking reset hands the
 * PIN to the presenter. The presenter is attached only while the view exists and answers through
 * the show callbacks, which switch the loading overlay and the three button actions together. A
 * successful reset, or a fragment result under change_pin_request_key, leaves the screen through
 * the back dispatcher.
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
import tv.beltenia.app.base.extensions.setFragmentResultListener
import tv.beltenia.app.base.utils.EmptyTextWatcher
import tv.beltenia.app.pin.reset.ResetPinContract
import tv.beltenia.app.pin.reset.ResetPinPresenter
import tv.beltenia.app.tv.base.fragments.BaseGuidedStepSupportFragment
import tv.beltenia.app.tv.base.utils.replaceFragment

class ResetPinFragment : BaseGuidedStepSupportFragment(),
    ResetPinContract.View {

    companion object {

        fun create(): ResetPinFragment {
            return ResetPinFragment().apply {
                // Uses leanback's replace UI style for this step's transitions.
                uiStyle = UI_STYLE_REPLACE
            }
        }
    }

    /**
     * Resolved lazily on first access, which is attachView in onViewCreated, so viewModelFactory
     * must be injected by then; onCreate does that before calling super.
     */
    private val presenter: ResetPinContract.Presenter by viewModels<ResetPinPresenter> { viewModelFactory }

    /**
     * Assigned when the PIN row is bound; showResetSuccess reads its window token, so the row must
     * have been bound before a reset succeeds.
     */
    private lateinit var currentPinEditText: EditText
    private val inputWatcher = CodeInputWatcher()

    inner class CodeInputWatcher : EmptyTextWatcher() {

        // Enables reset (index 1, id 2) only at exactly four characters: after 123 it stays
        // disabled, the fourth digit enables it, and deleting one disables it again;
        // notifyActionChanged redraws the row.
        override fun afterTextChanged(s: Editable) {
            actions[1].isEnabled = s.length == 4
            notifyActionChanged(1)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        App.component.inject(this)
        super.onCreate(savedInstanceState)
        Crashlytics.trackScreen(this)
        // When a result arrives under this key, the screen is popped through the back dispatcher;
        // the key and bundle are ignored.
        activity?.let { fragmentActivity ->
            fragmentActivity.setFragmentResultListener("change_pin_request_key") { _, _ ->
                activity?.onBackPressedDispatcher?.onBackPressed()
            }
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Attach and detach follow the view lifecycle, so presenter callbacks only arrive while
        // the actions and loading view exist.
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
                // Only the PIN entry row (id 1); the filter caps input at four characters, the
                // length the watcher and the click check expect.
                if (action.id == 1L) {
                    currentPinEditText = vh.editableDescriptionView.apply {

                        this?.filters = arrayOf(InputFilter.LengthFilter(4))

                        this?.addTextChangedListener(inputWatcher)
                    }
                }
            }
        }
    }

    override fun onCreateGuidance(savedInstanceState: Bundle?): GuidanceStylist.Guidance {
        return GuidanceStylist.Guidance(
            /* title = */getString(R.string.pin_code),
            /* description = */getString(R.string.pin_set_hint),
            /* breadcrumb = */null,
            /* icon = */null
        )
    }

    override fun onCreateActions(
        actions: MutableList<GuidedAction>,
        savedInstanceState: Bundle?
    ) {
        // Order matters: other methods index these as 0 PIN entry, 1 reset, 2 change, 3 forgot,
        // while clicks switch on ids 1 to 4.
        actions += listOf(
            GuidedAction.Builder(context)
                .id(1)
                .title(getString(R.string.pin_current))
                .descriptionEditable(true)
                .descriptionInputType(InputType.TYPE_CLASS_NUMBER)
                .descriptionEditInputType(InputType.TYPE_CLASS_NUMBER)
                .build(),
            GuidedAction.Builder(context)
                .id(2)
                .title(getString(R.string.pin_reset))
                .enabled(false)
                .build(),
            GuidedAction.Builder(context)
                .id(3)
                .title(getString(R.string.pin_change))
                .build(),
            GuidedAction.Builder(context)
                .id(4)
                .title(getString(R.string.pin_forgot))
                .build()
        )
    }

    override fun onGuidedActionClicked(action: GuidedAction) {
        when (action.id) {
            2L -> {
                // The PIN is read from the first action's description; null or any length other
                // than four moves selection back to the entry row instead of calling the
                // presenter.
                val currentPin = actions[0].description?.toString()
                if (currentPin == null || currentPin.length != 4) {
                    setSelectedActionPosition(0)
                } else {
                    presenter.resetPin(currentPin)
                }
            }
            3L -> {
                activity?.let { activity -> activity.replaceFragment(ChangePinFragment.create()) }
            }
            4L -> {
                presenter.restorePin()
            }
        }
    }

    override fun showLoading() {
        // Disables all three buttons while a request runs so no second one starts; the PIN entry
        // row stays enabled.
        loadingStateView.setLoadingFaded()
        setButtonsEnabled(false)
    }

    /**
     * Covers positions 1 to 3 only; re-enabling makes reset clickable whatever the PIN length, and
     * the length check in onGuidedActionClicked still applies.
     */
    private fun setButtonsEnabled(isEnabled: Boolean) {
        actions[1].isEnabled = isEnabled
        notifyActionChanged(1)
        actions[2].isEnabled = isEnabled
        notifyActionChanged(2)
        actions[3].isEnabled = isEnabled
        notifyActionChanged(3)
    }

    override fun showResetSuccess() {
        context?.let { context ->
            Toast.makeText(
                /* context = */context,
                /* resId = */R.string.pin_reset_success,
                /* duration = */Toast.LENGTH_SHORT
            ).show()
        }
        // The loading state is not cleared because the screen is left right after; the keyboard is
        // hidden first through the PIN field's window token.
        val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(currentPinEditText.windowToken, 0)
        activity?.onBackPressedDispatcher?.onBackPressed()
    }

    override fun showRestoreSuccess() {
        // Restoring keeps the screen open, so the overlay is cleared and buttons re-enabled before
        // the toast.
        loadingStateView.setLoading(false)
        setButtonsEnabled(true)
        context?.let { context ->
            Toast.makeText(
                /* context = */context,
                /* resId = */R.string.pin_restore_success,
                /* duration = */Toast.LENGTH_SHORT
            ).show()
        }
    }

    override fun showResetError(apiException: ApiException) {
        loadingStateView.setLoading(false)
        setButtonsEnabled(true)
        context?.let { context ->
            Toast.makeText(
                /* context = */context,
                /* text = */apiException.metadata?.details ?: getString(R.string.pin_reset_error),
                /* duration = */Toast.LENGTH_SHORT
            ).show()
        }
    }

    override fun showRestoreError(apiException: ApiException) {
        loadingStateView.setLoading(false)
        // Same recovery as a reset error, with the restore fallback text when the exception
        // carries no details.
        setButtonsEnabled(true)
        context?.let { context ->
            Toast.makeText(
                /* context = */context,
                /* text = */apiException.metadata?.details ?: getString(R.string.pin_restore_error),
                /* duration = */Toast.LENGTH_SHORT
            ).show()
        }
    }
}
