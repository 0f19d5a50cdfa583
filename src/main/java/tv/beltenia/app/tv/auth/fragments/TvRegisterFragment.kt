/*
 * A TV Leanback guided-step screen that reads an email or phone number, asks the presenter whether
 * that login already exists, and then opens an SMS-code, login-password or register-password
 * screen. The presenter is attached in onViewCreated and detached in onDestroyView, and in between
 * it drives the screen through the RegisterContract.View callbacks: loading, content, invalid
 * input, errors and navigation. Each follow-up screen gets a result key built from resultKey. In
 * onCreate, listeners for those three keys are registered on the activity, and each one calls
 * finishSuccessfully, which hands completion to TvLoginFragment with the original resultKey.
 */
package tv.beltenia.app.tv.auth.fragments

import android.content.Context
import android.os.Bundle
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.leanback.widget.GuidanceStylist
import androidx.leanback.widget.GuidedAction
import androidx.leanback.widget.GuidedActionsStylist
import tv.beltenia.app.App
import tv.beltenia.app.R
import tv.beltenia.app.analytics.Crashlytics
import tv.beltenia.app.api.models.ApiException
import tv.beltenia.app.auth.contracts.RegisterContract
import tv.beltenia.app.auth.models.LoginType
import tv.beltenia.app.auth.presenters.RegisterPresenter
import tv.beltenia.app.base.extensions.args
import tv.beltenia.app.base.extensions.setFragmentResultListener
import tv.beltenia.app.base.utils.PhoneNumberTextWatcher
import tv.beltenia.app.base.utils.VendorUtils
import tv.beltenia.app.tv.base.fragments.BaseGuidedStepSupportFragment
import tv.beltenia.app.tv.base.fragments.TvWebViewFragment
import tv.beltenia.app.tv.base.utils.replaceFragment

class TvRegisterFragment : BaseGuidedStepSupportFragment(), RegisterContract.View {

    private val email: String? by args()
    private val resultKey: String by args()
    private val popOnSuccess: Boolean by args(defaultValue = false)

    /**
     * Both phone paths, an existing account in showAccountFound and a new one in
     * showSmsRegisterFragment, reuse this one key, so the single listener registered in onCreate
     * covers them both.
     */
    private val internalSmsKey get() = "${resultKey}_register_login_sms"

    private val presenter: RegisterContract.Presenter by viewModels<RegisterPresenter> { viewModelFactory }

    /**
     * The view is looked up on each access, so it is null whenever no view exists.
     * Only the main thread uses it, hence no synchronization.
     */
    private val usernameEditText: EditText?
        get() = view?.findViewById<EditText>(androidx.leanback.R.id.guidedactions_item_description)

    override fun onCreate(savedInstanceState: Bundle?) {
        // The presenter delegate's factory lambda reads viewModelFactory, so the field must be set
        // before the presenter is first accessed.
        viewModelFactory = App.component.viewModelFactory()
        super.onCreate(savedInstanceState)
        Crashlytics.trackScreen(this)

        // These three keys must match, character for character, the keys given to
        // TvLoginPasswordFragment, TvSmsCodeConfirmFragment and TvRegisterPasswordFragment further
        // down, or a finished follow-up screen never completes this flow.
        activity?.setFragmentResultListener("${resultKey}_register_login_password") { _, _ -> finishSuccessfully() }
        activity?.setFragmentResultListener(internalSmsKey) { _, _ -> finishSuccessfully() }
        activity?.setFragmentResultListener("${resultKey}_register_login_reg_password") { _, _ -> finishSuccessfully() }
    }

    override fun onCreateGuidance(): GuidanceStylist.Guidance {
        val title = getString(R.string.register)
        val description = getString(R.string.auth_phone_register_confirms).replace("#", "")
        return GuidanceStylist.Guidance(title, description, null, null)
    }

    override fun onCreateActions(actions: MutableList<GuidedAction>) {
        val actionPhoneHeader = getString(R.string.enter_email_or_phone)
        val actionNext = getString(R.string.auth_next)
        val userAgreement = getString(R.string.user_agreement)
        val privacyPolicy = getString(R.string.privacy_policy)

        // Positions matter. Index 0 is the input that onViewCreated fills and the stylist gives a
        // phone watcher. Index 1 is Next, which onViewCreated selects. The ids 2 and 3 are matched
        // as literals in onGuidedActionClicked.
        actions.addAll(
            listOf(
                GuidedAction(
                    id = ID_PHONE,
                    title = actionPhoneHeader,
                    descriptionEditable = true,
                    descriptionInputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS,
                    descriptionEditInputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                ),
                GuidedAction(
                    id = ID_NEXT,
                    title = actionNext,
                    editable = false
                ),
                GuidedAction(
                    id = 2,
                    title = userAgreement,
                    editable = false
                ),
                GuidedAction(
                    id = 3,
                    title = privacyPolicy,
                    editable = false
                )
            )
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.attachView(this)

        // When an email argument is supplied, it is written into the input action and the
        // selection moves to Next. That move is deferred through postToCurrentView instead of
        // being made immediately.
        if (email != null) {
            actions[0].description = email
            notifyActionChanged(0)

            postToCurrentView { setSelectedActionPosition(1) }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The presenter is a view model and can outlive the view, so detaching here keeps it from
        // calling back into a fragment that has no view.
        presenter.detachView()
    }

    override fun showAccountFound(login: String, loginType: LoginType) {
        context?.let { Toast.makeText(it, R.string.user_found, Toast.LENGTH_SHORT).show() }
        // A PHONE login goes to SMS confirmation under the auth title. The other four types go to
        // password entry with no saved password.
        when (loginType) {
            LoginType.PHONE -> {
                activity?.replaceFragment(
                    fragment = TvSmsCodeConfirmFragment.create(
                        titleResId = R.string.auth,
                        phoneNumber = login,
                        resultKey = internalSmsKey,
                        popOnSuccess = popOnSuccess
                    )
                )
            }
            LoginType.EMAIL, LoginType.NICKNAME, LoginType.OLD_USER, LoginType.MIGRATED_USER -> {
                activity?.replaceFragment(
                    fragment = TvLoginPasswordFragment.create(
                        email = login,
                        savedPassword = null,
                        resultKey = "${resultKey}_register_login_password",
                        popOnSuccess = popOnSuccess
                    )
                )
            }
        }
    }

    override fun showRegisterPasswordFragment(email: String) {
        activity?.replaceFragment(
            fragment = TvRegisterPasswordFragment().apply {
                arguments = bundleOf(
                    "EMAIL_EXTRA" to email,
                    "RESULT_KEY_EXTRA" to "${resultKey}_register_login_reg_password",
                    "POP_ON_SUCCESS_EXTRA" to popOnSuccess
                )
                setUiStyle()
            }
        )
    }

    override fun showSmsRegisterFragment(phone: String) {
        activity?.replaceFragment(
            fragment = TvSmsCodeConfirmFragment.create(
                titleResId = R.string.register,
                phoneNumber = phone,
                resultKey = internalSmsKey,
                popOnSuccess = popOnSuccess
            )
        )
    }

    override fun showLoading() {
        // Loading shows the faded state, and showContent clears it. The presenter is expected to
        // call them in pairs around a request.
        loadingStateView.setLoadingFaded()
    }

    override fun showContent() {
        loadingStateView.setLoading(false)
    }

    override fun showInvalidInput() {
        val message = getString(R.string.please_enter_a_valid_email_address)
        context?.let { Toast.makeText(it, message, Toast.LENGTH_SHORT).show() }
        // Focus goes back to the input field so the user can correct the entry straight away.
        setSelectedActionPosition(0)
    }

    override fun showError(apiException: ApiException) {
        // Server-provided details win over the local text. For example, code 531 with no details
        // shows username_exist, code 545 with details "bad" shows "bad", and any other code
        // without details shows register_failed.
        var message = apiException.metadata?.details

        when (apiException.code) {
            531 -> {
                message = message ?: getString(R.string.username_exist)
                context?.let { Toast.makeText(it, message, Toast.LENGTH_SHORT).show() }
            }
            545 -> {
                message = message ?: getString(R.string.please_enter_a_valid_email_address)
                context?.let { Toast.makeText(it, message, Toast.LENGTH_SHORT).show() }
            }
            else -> {
                message = message ?: getString(R.string.register_failed)
                context?.let { Toast.makeText(it, message, Toast.LENGTH_SHORT).show() }
            }
        }
    }

    override fun onGuidedActionClicked(action: GuidedAction) {
        when (action.id) {
            ID_NEXT -> {
                // The live text field is read first and the action's stored description only as a
                // fallback; if both are null an empty string is sent, and the presenter decides
                // that it is invalid input.
                val username = usernameEditText?.text?.toString() ?: actions[0].description?.toString() ?: ""
                presenter.checkUserExists(username)
            }
            // These literal ids correspond to the user-agreement and privacy actions at positions
            // 2 and 3, and each opens its page in a TvWebViewFragment.
            2L -> {
                activity?.replaceFragment(TvWebViewFragment.create("http://media-portal.example/mobile/ios/user-agreement.html"))
            }
            3L -> {
                activity?.replaceFragment(TvWebViewFragment.create("http://media-company.example/company/privacy"))
            }
        }
    }

    override fun onCreateActionsStylist() = object : GuidedActionsStylist() {
        override fun onBindViewHolder(vh: ViewHolder, action: GuidedAction) {
            super.onBindViewHolder(vh, action)

            // A view holds only one focus listener, so rebinding replaces the previous one rather
            // than stacking them.
            if (VendorUtils.isNAGDevice()) {
                // Brings up the keyboard once the input field gains focus
                vh.editableDescriptionView.setOnFocusChangeListener { _, hasFocus ->
                    if (hasFocus) {
                        val inputMethodManager = vh.editableDescriptionView.context
                            .getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
                        inputMethodManager?.showSoftInput(vh.editableDescriptionView, InputMethodManager.SHOW_IMPLICIT)
                    }
                }
            }

            // indexOf finds the action by equality in the fragment's list, so only the action at
            // position 0 gets the phone-number watcher.
            when (actions.indexOf(action)) {
                0 -> {
                    val editableDescriptionView = vh.editableDescriptionView
                    // Actions without an editable description can have no such view, hence the
                    // null check.
                    if (editableDescriptionView != null) {
                        // View holders are recycled across binds. The watcher is kept in a view
                        // tag so the old one can be removed first; otherwise each rebind would add
                        // another watcher reacting to the same text.
                        var watcher = editableDescriptionView.getTag(R.id.tag_phone_watcher) as? TextWatcher
                        if (watcher != null) {
                            editableDescriptionView.removeTextChangedListener(watcher)
                        }

                        watcher = PhoneNumberTextWatcher(editText = editableDescriptionView)
                        editableDescriptionView.addTextChangedListener(watcher)
                        editableDescriptionView.setTag(R.id.tag_phone_watcher, watcher)
                    }
                }
            }
        }
    }

    /**
     * The original resultKey is used here, not one of the derived keys, and popOnSuccess is passed
     * through unchanged.
     */
    override fun finishSuccessfully() =
        TvLoginFragment.completeAuthentication(requireActivity(), resultKey, popOnSuccess)

    companion object {
        // These ids equal the list positions of the input and Next actions, which matches the
        // index-based code above.
        private const val ID_PHONE = 0L
        private const val ID_NEXT = 1L
    }
}
