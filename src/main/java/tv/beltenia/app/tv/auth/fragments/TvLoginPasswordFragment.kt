/*
 * Shows a TV guided-step screen that asks for the password of an email passed in arguments, then
 * hands the login to a PasswordPresenter built from viewModelFactory. The first action is an
 * editable password field, and the others start login, toggle visibility and open password
 * recovery. Clicking login or finishing the edit reads the typed text, and blank input sends focus
 * back to the field in edit mode. The presenter answers through the View contract: loading state,
 * error toasts chosen by API code, a saved-credentials notice, and success, which completes
 * authentication with the result key and pop flag from arguments.
 */
package tv.beltenia.app.tv.auth.fragments

import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.text.method.PasswordTransformationMethod
import android.view.View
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
import tv.beltenia.app.auth.contracts.PasswordContract
import tv.beltenia.app.auth.presenters.PasswordPresenter
import tv.beltenia.app.base.extensions.args
import tv.beltenia.app.tv.base.fragments.BaseGuidedStepSupportFragment
import tv.beltenia.app.tv.base.utils.FixedGuidedActionsStylist
import tv.beltenia.app.tv.base.utils.replaceFragment

class TvLoginPasswordFragment : BaseGuidedStepSupportFragment(), PasswordContract.View {

    companion object {
        /**
         * Actions are found by id here but also by list position elsewhere (0 for password, 2 for
         * show-password), so the order in onCreateActions must stay in step: the show-password
         * action sits at index 2 even though its id is 3.
         */
        private const val PASSWORD_ACTION_ID = 0L
        private const val DO_LOGIN_ACTION_ID = 1L
        private const val FORGOT_PASSWORD_ACTION_ID = 2L
        private const val SHOW_PASSWORD_ACTION_ID = 3L

        fun create(
            email: String,
            savedPassword: String?,
            resultKey: String,
            popOnSuccess: Boolean
        ): TvLoginPasswordFragment {
            return TvLoginPasswordFragment().apply {
                // These keys must match the ones read by the args delegates below, or the values
                // will not be found.
                arguments = bundleOf(
                    "EMAIL" to email,
                    "SAVED_PASSWORD" to savedPassword,
                    "RESULT_KEY_EXTRA" to resultKey,
                    "POP_ON_SUCCESS_EXTRA" to popOnSuccess
                )
                setUiStyle()
            }
        }
    }

    private val presenter: PasswordContract.Presenter by viewModels<PasswordPresenter> { viewModelFactory }

    private val email: String by args("EMAIL")

    private val savedPassword: String? by args("SAVED_PASSWORD")

    private val resultKey: String by args("RESULT_KEY_EXTRA")

    /**
     * Falls back to true when the argument is absent.
     */
    private val popOnSuccess: Boolean by args("POP_ON_SUCCESS_EXTRA", true)

    /**
     * Starts hidden; read by applyPasswordVisibility and flipped only by the show-password action.
     */
    private var isPasswordVisible = false

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        // Every activity result is forwarded to the presenter unchanged.
        presenter.onActivityResult(requestCode, resultCode, intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Assigned before the base onCreate runs; the presenter delegate reads this factory when
        // the presenter is first used.
        viewModelFactory = App.component.viewModelFactory()
        super.onCreate(savedInstanceState)
        Crashlytics.trackScreen(this)
    }

    override fun onCreateActionsStylist(): GuidedActionsStylist {
        return FixedGuidedActionsStylist()
    }

    override fun onCreateGuidance(): GuidanceStylist.Guidance {
        return GuidanceStylist.Guidance(
            getString(R.string.auth),
            getString(R.string.auth_confirm_description_email, email),
            null,
            null
        )
    }

    override fun onCreateActions(actions: ArrayList<GuidedAction>) {
        // List order matters: code below reaches the password field as actions[0] and the
        // visibility toggle as actions[2].
        actions.addAll(
            listOf(
                GuidedAction.Builder(context)
                    .id(PASSWORD_ACTION_ID)
                    .title(getString(R.string.password))
                    .descriptionEditable(true)
                    .descriptionInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD)
                    .descriptionEditInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD)
                    .build(),
                GuidedAction.Builder(context)
                    .id(DO_LOGIN_ACTION_ID)
                    .title(getString(R.string.do_login))
                    .build(),

                GuidedAction.Builder(context)
                    .id(SHOW_PASSWORD_ACTION_ID)
                    .title(getString(R.string.show_password))
                    .build(),
                GuidedAction.Builder(context)
                    .id(FORGOT_PASSWORD_ACTION_ID)
                    .title(getString(R.string.forgot_password))
                    .build()
            )
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.attachView(this)
        // Deferred through the current view so the password action is selected once the action
        // list is shown.
        postToCurrentView {
            selectedActionPosition = 0
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.detachView()
    }

    override fun onGuidedActionClicked(action: GuidedAction) {
        when (action.id) {
            DO_LOGIN_ACTION_ID -> {
                // Shadows the clicked action; the password always comes from the first action. If
                // label2 is null, the text is read straight from the row's EditText, for example
                // when text was typed but the edit was not committed.
                val action = actions[0]
                val password =
                    action.label2?.toString() ?: view?.let { getActionItemView(0) }
                        ?.findViewById<EditText>(R.id.guidedactions_item_description)?.text?.toString()

                // Covers null, empty and whitespace-only input, such as "   ".
                if (password.isNullOrBlank()) {
                    selectedActionPosition = 0
                    postToCurrentView {
                        openInEditMode(actions[0])
                    }
                    context?.let {
                        Toast.makeText(it, R.string.please_enter_your_password, Toast.LENGTH_SHORT).show()
                    }
                } else {
                    // The password is smart-cast to non-null here by the blank check.
                    presenter.login(requireActivity(), email, password)
                }
            }

            FORGOT_PASSWORD_ACTION_ID -> {
                activity?.replaceFragment(
                    TvRecoverPasswordFragment.create(email)
                )
            }

            SHOW_PASSWORD_ACTION_ID -> {
                isPasswordVisible = !isPasswordVisible

                // Index 2 is the show-password action because of the order in onCreateActions.
                val action = actions[2]
                action.label1 = getString(
                    if (isPasswordVisible) {
                        R.string.hide_password
                    } else {
                        R.string.show_password
                    }
                )
                // Needed so the row redraws with the new title.
                notifyActionChanged(2)

                postToCurrentView {
                    // Passing true moves the cursor to the end of the text after the switch.
                    applyPasswordVisibility(true)
                }
            }
        }
    }

    override fun onGuidedActionFocused(action: GuidedAction) {
        postToCurrentView {
            // Only focus on the password row puts the cursor at the end; focus elsewhere keeps the
            // cursor, clamped to the text length.
            applyPasswordVisibility(action == actions[0])
        }
    }

    override fun onGuidedActionEditedAndProceed(action: GuidedAction): Long {
        postToCurrentView {
            val action = actions[0]
            // Uses the pending edit text instead of label2, with the same EditText fallback as the
            // click handler.
            val password =
                action.editDescription?.toString() ?: getActionItemView(0)
                    ?.findViewById<EditText>(R.id.guidedactions_item_description)?.text?.toString()

            if (password.isNullOrBlank()) {
                selectedActionPosition = 0
                openInEditMode(action)
            } else {
                // Re-enters the click path, which reads the password again and calls the
                // presenter.
                onGuidedActionClicked(actions.first { it.id == DO_LOGIN_ACTION_ID })
            }
        }
        // The returned id tells the guided-step fragment which action to move to next, so focus
        // goes to the login action.
        return DO_LOGIN_ACTION_ID
    }

    override fun onGuidedActionEditCanceled(action: GuidedAction) {
        postToCurrentView {
            selectedActionPosition = 0
        }
    }

    /**
     * Example: with "secret" (length 6) and a non-password action, a selectionStart of -1 becomes
     * 0, a selectionStart above 6 becomes 6, and one of 3 stays 3; for the password action the
     * cursor goes to 6.
     */
    fun applyPasswordVisibility(isPasswordAction: Boolean) {
        val editText = view?.let { getActionItemView(0) }
            ?.findViewById<EditText>(R.id.guidedactions_item_description) ?: return
        var selection = editText.text?.length ?: 0
        if (!isPasswordAction) {
            // Keep the cursor where it was, limited to the text length
            selection = editText.selectionStart.coerceAtLeast(0).coerceAtMost(selection)
        }
        // inputType is reset to a password variation on every call. Showing or hiding the text
        // is done by transformationMethod, where null shows the raw characters.
        editText.inputType = InputType.TYPE_CLASS_TEXT or if (isPasswordVisible) {
            InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
        } else {
            InputType.TYPE_TEXT_VARIATION_PASSWORD
        }

        editText.transformationMethod = if (isPasswordVisible) {
            null
        } else {
            PasswordTransformationMethod.getInstance()
        }
        // Puts the cursor back at the position worked out above.
        editText.setSelection(selection)
    }

    override fun finishSuccessfully() {
        context?.let {
            Toast.makeText(it, R.string.login_successfully, Toast.LENGTH_SHORT).show()
        }

        // Passes the result key and pop flag from arguments on to the login screen's completion
        // step.
        TvLoginFragment.completeAuthentication(requireActivity(), resultKey, popOnSuccess)
    }

    override fun showContent() {
        // Clears the loading state shown by showLoading.
        loadingStateView.setLoading(false)
    }

    override fun showLoading() {
        loadingStateView.setLoadingFaded()
    }

    override fun showError(apiException: ApiException) {
        // Server-provided details take priority; the codes below only pick a fallback text when
        // details are null.
        var errorMessage = apiException.metadata?.details

        when (apiException.code) {
            // Example: code 541 with null details shows incorrect_password, while code 541 with
            // details shows those details instead.
            540 -> if (errorMessage == null) {
                errorMessage = getString(R.string.mobile_user_not_found)
            }

            541 -> if (errorMessage == null) {
                errorMessage = getString(R.string.incorrect_password)
            }

            542 -> if (errorMessage == null) {
                errorMessage = getString(R.string.your_account_inactive)
            }

            543 -> if (errorMessage == null) {
                errorMessage = getString(R.string.your_account_banned)
            }

            else -> if (errorMessage == null) {
                errorMessage = getString(R.string.login_failed)
            }
        }

        // Moves focus back to the password field and reopens it for another try.
        selectedActionPosition = 0
        postToCurrentView {
            openInEditMode(actions[0])
        }
        context?.let {
            Toast.makeText(it, errorMessage, Toast.LENGTH_SHORT).show()
        }
    }

    override fun showCredentialsSaved() {
        // The toast is skipped when the fragment has no context.
        context?.let {
            Toast.makeText(it, R.string.credentials_saved, Toast.LENGTH_SHORT).show()
        }
    }
}
