/*
 * Guided-step TV screen where the user types an SMS code that was sent to a phone number. onCreate
 * builds the presenter from the app component, and onViewCreated attaches this view. If the
 * presenter already holds state for the same phone, that state is rendered again; otherwise a new
 * code is requested. The presenter reports back through renderState, showConfirmCodeError and
 * finishSuccessfully, and typing six characters into the code field calls confirm. The description
 * and code views are captured from stylist callbacks, so they exist only after the guided-step
 * views are created and bound.
 */
package tv.beltenia.app.tv.auth.fragments

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.core.os.bundleOf
import androidx.leanback.widget.GuidanceStylist
import androidx.leanback.widget.GuidedAction
import androidx.leanback.widget.GuidedActionsStylist
import tv.beltenia.app.App
import tv.beltenia.app.R
import tv.beltenia.app.analytics.Crashlytics
import tv.beltenia.app.base.getString
import tv.beltenia.app.base.extensions.args
import tv.beltenia.app.base.utils.EmptyTextWatcher
import tv.beltenia.app.base.utils.PhoneNumber
import tv.beltenia.app.tv.auth.contracts.TvSmsCodeConfirmContract
import tv.beltenia.app.tv.auth.presenters.TvSmsCodeConfirmPresenter
import tv.beltenia.app.tv.base.fragments.BaseGuidedStepSupportFragment

class TvSmsCodeConfirmFragment : BaseGuidedStepSupportFragment(), TvSmsCodeConfirmContract.View {

    companion object {

        private const val PHONE_EXTRA = "PHONE_EXTRA"
        private const val TITLE_RES_ID_EXTRA = "TITLE_RES_ID_EXTRA"
        private const val RESULT_KEY_EXTRA = "RESULT_KEY_EXTRA"
        private const val POP_ON_SUCCESS_EXTRA = "POP_ON_SUCCESS_EXTRA"

        /**
         * Packs every argument into the bundle that the args delegates below read back.
         * popOnSuccess is stored explicitly, although its reader falls back to true when the key
         * is missing.
         */
        fun create(
            @StringRes titleResId: Int,
            phoneNumber: String,
            resultKey: String,
            popOnSuccess: Boolean,
        ) = TvSmsCodeConfirmFragment()
            .apply {
                arguments = bundleOf(
                    PHONE_EXTRA to phoneNumber,
                    TITLE_RES_ID_EXTRA to titleResId,
                    RESULT_KEY_EXTRA to resultKey,
                    POP_ON_SUCCESS_EXTRA to popOnSuccess,
                )
                setUiStyle()
            }
    }

    private val phone by args<String>(PHONE_EXTRA)
    private val titleResId by args<Int>(TITLE_RES_ID_EXTRA)

    private val resultKey by args<String>(RESULT_KEY_EXTRA)
    private val popOnSuccess by args(POP_ON_SUCCESS_EXTRA, true)

    private lateinit var descriptionTextView: TextView
    private lateinit var codeEditText: EditText

    lateinit var presenter: TvSmsCodeConfirmContract.Presenter

    /**
     * A single watcher instance is kept so that the remove-then-add step in onBindViewHolder can
     * find and replace it, rather than stacking copies on the field.
     */
    private val codeInputWatcher = CodeInputWatcher()



    /**
     * viewModelFactory and presenter are assigned before super.onCreate, so they are already set
     * when the base class runs its own creation step.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        val component = App.component
        viewModelFactory = component.viewModelFactory()

        presenter = TvSmsCodeConfirmPresenter(
            component.getAuthApi(),
            component.provideIdsManager(),
            component.provideAuthManager(),
            component.appsFlyer(),
            component.yandexMetrica(),
            component.powManager()
        )
        super.onCreate(savedInstanceState)
        Crashlytics.trackScreen(this)
    }

    override fun onCreateGuidanceStylist(): GuidanceStylist =
        object : GuidanceStylist() {
            override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, guidance: Guidance?): View {
                val view = super.onCreateView(inflater, container, guidance)
                // Captured so renderState can rewrite the description. Because the field is
                // lateinit, rendering before this view exists would throw.
                this@TvSmsCodeConfirmFragment.descriptionTextView = descriptionView
                return view
            }
        }

    override fun onCreateGuidance(): GuidanceStylist.Guidance =
        GuidanceStylist.Guidance(
            getString(titleResId),
            getString(R.string.auth_confirm_description_phone, PhoneNumber.format(phone)),
            null,
            null
        )

    /**
     * Insertion order matters: actions[0] is the numeric code field (id 1) and actions[1] is retry
     * (id 2). renderState and showConfirmCodeError address them by these indexes. Retry starts
     * disabled until state enables it.
     */
    override fun onCreateActions(actions: ArrayList<GuidedAction>) {
        actions += listOf(
            GuidedAction.Builder(context)
                .id(1)
                .title(getString(R.string.tv_code))
                .descriptionEditable(true)
                .descriptionInputType(InputType.TYPE_CLASS_NUMBER)
                .descriptionEditInputType(InputType.TYPE_CLASS_NUMBER)
                .build(),
            GuidedAction.Builder(context)
                .id(2)
                .title(getString(R.string.auth_retry))
                .enabled(false)
                .build()
        )
    }

    override fun onCreateActionsStylist(): GuidedActionsStylist =
        object : GuidedActionsStylist() {
            override fun onBindViewHolder(vh: ViewHolder, action: GuidedAction) {
                super.onBindViewHolder(vh, action)
                when (action.id) {
                    1L -> {
                        // Bind can run more than once for the same field. Removing first keeps
                        // only one watcher attached, so confirm is not fired twice for one entry.
                        this@TvSmsCodeConfirmFragment.codeEditText = vh.editableDescriptionView
                        vh.editableDescriptionView.removeTextChangedListener(codeInputWatcher)
                        vh.editableDescriptionView.addTextChangedListener(codeInputWatcher)
                    }
                }
            }
        }

    override fun onDestroyView() {
        super.onDestroyView()

        (presenter as TvSmsCodeConfirmPresenter).detachView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val presenter = this.presenter as TvSmsCodeConfirmPresenter
        presenter.attachView(this)

        // Returning to this screen for the same phone redraws the existing state instead of
        // sending another code.
        if (presenter.state.phone == phone) {
            presenter.view?.renderState(presenter.state)
        } else {
            presenter.requestCode(phone)
        }
    }

    override fun onGuidedActionClicked(action: GuidedAction) {
        when (action.id) {
            2L -> {
                val presenter = this.presenter as TvSmsCodeConfirmPresenter
                // Uses the phone held in presenter state rather than the argument, although
                // onViewCreated has made them equal by this point.
                presenter.requestCode(presenter.state.phone)
            }
        }
    }

    override fun renderState(state: TvSmsCodeConfirmPresenter.State) {
        // Retry is clickable only when idle and retry is allowed. For example, isLoading=false
        // with isRetry=true enables it, while isLoading=true disables it whatever isRetry is.
        actions[1].isEnabled = !state.isLoading && state.isRetry
        notifyActionChanged(1)
        if (state.isLoading) loadingStateView.setLoadingFaded()
        else {
            loadingStateView.setLoading(false)
            // A null text clears the description.
            descriptionTextView.text = state.text?.getString(requireContext())
        }
    }

    override fun finishSuccessfully() {
        context?.let { Toast.makeText(it, R.string.login_successfully, Toast.LENGTH_SHORT).show() }

        (requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(codeEditText.windowToken, 0)

        TvLoginFragment.completeAuthentication(requireActivity(), resultKey, popOnSuccess)
    }

    override fun showConfirmCodeError(message: String?) {
        loadingStateView.setLoading(false)
        // Clearing the description and rebinding action 0 empties the entry so the user can try
        // again.
        actions[0].description = null
        notifyActionChanged(0)

        // Falls back to the generic confirm-error string when the presenter gives no message.
        val toast = message ?: getString(R.string.auth_confirm_code_error)
        context?.let { Toast.makeText(it, toast, Toast.LENGTH_SHORT).show() }
    }

    private inner class CodeInputWatcher : EmptyTextWatcher() {

        /**
         * Five or seven characters are ignored, and confirm is called again each time the text
         * reaches six characters, for example after deleting one digit and retyping it.
         */
        override fun afterTextChanged(s: Editable) {
            // Submit only once the full six-digit code has been entered
            if (s.length != 6) return
            (presenter as TvSmsCodeConfirmPresenter).confirm(s.toString())
        }
    }
}
