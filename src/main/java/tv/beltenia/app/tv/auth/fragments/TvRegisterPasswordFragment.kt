/*
 * A leanback guided-step screen that takes a password for the email passed in its arguments and
 * submits a registration through the presenter. It shows three actions: an editable password row,
 * a register button and a show/hide toggle. The fragment is the presenter's view from
 * onViewCreated until onDestroyView. The presenter reports back through showLoading, showContent,
 * showError and finishSuccessfully. Whether the password is shown is kept in isPasswordVisible and
 * applied to the password EditText again after clicks, focus changes, edits and cancels.
 */
package tv.beltenia.app.tv.auth.fragments

import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.EditText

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
import tv.beltenia.app.base.extensions.showToast
import tv.beltenia.app.tv.base.fragments.BaseGuidedStepSupportFragment
import tv.beltenia.app.tv.base.utils.FixedGuidedActionsStylist

class TvRegisterPasswordFragment : BaseGuidedStepSupportFragment(), PasswordContract.View {

    /**
     * Built lazily from viewModelFactory, so the factory must be set before the presenter is first
     * read.
     */
    private val presenter: PasswordContract.Presenter by viewModels<PasswordPresenter> { viewModelFactory }

    private var isPasswordVisible = false

    private val email: String by args("EMAIL_EXTRA")
    private val resultKey: String by args("RESULT_KEY_EXTRA")
    /**
     * Defaults to true when the argument is absent, and is passed on unchanged to
     * completeAuthentication.
     */
    private val popOnSuccess: Boolean by args("POP_ON_SUCCESS_EXTRA", true)

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so the factory is in place before anything in the fragment
        // touches the lazy presenter.
        viewModelFactory = App.component.viewModelFactory()
        super.onCreate(savedInstanceState)
        Crashlytics.trackScreen(this)
    }

    override fun onCreateGuidance(): GuidanceStylist.Guidance {
        val title = getString(R.string.register)
        val description = getString(R.string.auth_new_password_description_email, email)
        return GuidanceStylist.Guidance(title, description, null, null)
    }

    override fun onCreateActionsStylist(): GuidedActionsStylist {
        return FixedGuidedActionsStylist()
    }

    /**
     * The order matters: other methods use positions 0 (password), 1 (register) and 2 (toggle),
     * through actions[0], actions[2] and getActionItemView(0).
     */
    override fun onCreateActions(actions: ArrayList<GuidedAction>) {
        actions.addAll(
            listOf(
                GuidedAction.Builder(requireContext())
                    .id(PASSWORD)
                    .title(getString(R.string.password))
                    .editable(true)
                    .descriptionEditable(true)
                    .descriptionInputType(
                        InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD,
                    )
                    .descriptionEditInputType(
                        InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD,
                    )
                    .build(),
                GuidedAction.Builder(requireContext())
                    .id(DO_REGISTER)
                    .title(getString(R.string.do_register))
                    .descriptionEditable(false)
                    .build(),
                GuidedAction.Builder(requireContext())
                    .id(SHOW_PASSWORD)
                    .title(getString(R.string.show_password))
                    .descriptionEditable(false)
                    .build(),
            ),
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.attachView(this)
        // Puts the selection on the password row once the view is ready.
        postToCurrentView { setSelectedActionPosition(0) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detached after the view is gone, so the presenter cannot call back into a destroyed
        // view.
        presenter.detachView()
    }

    @Suppress("CyclomaticComplexMethod")
    override fun onGuidedActionClicked(action: GuidedAction) {
        when (action.id) {
            DO_REGISTER -> {
                // Uses the action's stored description first; if that is null, it reads the text
                // straight from the EditText in row 0. With no view, password is null.
                val password = actions[0]
                    .description
                    ?.toString()
                    ?: view
                        ?.let { getActionItemView(0) }
                        ?.findViewById<EditText>(R.id.guidedactions_item_description)
                        ?.text
                        ?.toString()

                // Null, empty or whitespace-only input sends no request; selection goes back to
                // the password row.
                if (password.isNullOrBlank()) {
                    setSelectedActionPosition(0)
                    context?.showToast(R.string.please_enter_your_password)
                    return
                }

                // Sends the email from the arguments with the entered password; results return
                // through the View callbacks below.
                presenter.register(requireActivity(), email, password)
            }
            SHOW_PASSWORD -> {
                // Flips the flag; for example, false becomes true and the title becomes
                // hide_password.
                isPasswordVisible = !isPasswordVisible
                actions[2].title = getString(
                    if (isPasswordVisible) {
                        R.string.hide_password
                    } else {
                        R.string.show_password
                    },
                )
                // Rebinds row 2 so that the new title is shown.
                notifyActionChanged(2)
                // Runs the mask update with the caret placed after the last character.
                postToCurrentView { applyPasswordVisibility(moveCursorToEnd = true) }
            }
        }
    }

    override fun onGuidedActionFocused(action: GuidedAction) {
        postToCurrentView {
            // Only focus moving to the register action applies the mask again; focus on other rows
            // changes nothing.
            if (action.id == DO_REGISTER) {
                applyPasswordVisibility(moveCursorToEnd = false)
            }
        }
    }

    override fun onGuidedActionEditedAndProceed(action: GuidedAction): Long {
        // Applies the mask again after editing ends, keeping the caret where it was.
        postToCurrentView { applyPasswordVisibility(moveCursorToEnd = false) }
        // Focus moves on to the register action once the password is entered
        return DO_REGISTER
    }

    override fun onGuidedActionEditCanceled(action: GuidedAction) {
        postToCurrentView { applyPasswordVisibility(moveCursorToEnd = false) }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Every activity result goes to the presenter unchanged.
        presenter.onActivityResult(requestCode, resultCode, data)
    }

    override fun showLoading() {
        loadingStateView.setLoadingFaded()
    }

    override fun showContent() {
        loadingStateView.setLoading(false)
    }

    override fun showError(apiException: ApiException) {
        val details = apiException.metadata?.details
        // A details message from the server takes precedence; otherwise each known code shows its
        // own local string, and any other code shows register_failed.
        when (apiException.code) {
            531 -> {
                context?.showToast(details ?: getString(R.string.username_exist))
            }

            559 -> {
                // This code also moves the selection back to the password row.
                setSelectedActionPosition(0)
                context?.showToast(details ?: getString(R.string.password_is_short))
            }

            545 -> {
                context?.showToast(
                    details ?: getString(R.string.please_enter_a_valid_email_address),
                )
            }

            else -> {
                context?.showToast(details ?: getString(R.string.register_failed))
            }
        }
    }

    override fun showCredentialsSaved() {
        context?.showToast(R.string.credentials_saved)
    }

    override fun finishSuccessfully() {
        context?.showToast(R.string.register_successfully)
        // Leaves the screen through the login fragment's shared completion, using the result key
        // and pop flag from the arguments.
        TvLoginFragment.completeAuthentication(requireActivity(), resultKey, popOnSuccess)
    }

    // Re-applies plain text input and the password mask, then restores the cursor
    private fun applyPasswordVisibility(moveCursorToEnd: Boolean) {
        // Returns without changes when the view or row 0 is not bound.
        val passwordView = view
            ?.let { getActionItemView(0) }
            ?.findViewById<EditText>(R.id.guidedactions_item_description)
            ?: return
        val text = passwordView.text
        val length = text?.length ?: 0
        val selectionStart = passwordView.selectionStart
        // Caret position, with text length 5: moveCursorToEnd gives 5; selectionStart -1 gives 0;
        // 3 stays 3; 8 is clamped to 5.
        val selection = when {
            moveCursorToEnd -> length
            selectionStart < 0 -> 0
            selectionStart <= length -> selectionStart
            else -> length
        }

        // The input type is plain text, so masking depends only on the transformation method. A
        // null transformation shows the characters as typed.
        passwordView.inputType = InputType.TYPE_CLASS_TEXT
        passwordView.transformationMethod = if (isPasswordVisible) {
            null
        } else {
            PasswordTransformationMethod.getInstance()
        }
        // The caret is computed before the type and transformation are set, and restored here so
        // it ends up at the computed position.
        passwordView.setSelection(selection)
    }

    companion object {
        /**
         * These IDs are equal to the actions' list positions in onCreateActions.
         */
        private const val PASSWORD = 0L
        private const val DO_REGISTER = 1L
        private const val SHOW_PASSWORD = 2L
    }

}
