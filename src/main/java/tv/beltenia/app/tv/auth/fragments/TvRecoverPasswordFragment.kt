/*
 * Shows a TV guided-step screen that recovers a password. The screen has two actions: an editable
 * e-mail row prefilled from the fragment arguments, and a send row. Pressing send checks the
 * edited address and passes it to the recover-password presenter. The presenter reports back
 * through the AuthView callbacks, which switch the loading overlay, show error toasts or close the
 * screen. The presenter is attached in onViewCreated and detached in onDestroyView, so callbacks
 * arrive only while the view exists.
 */
package tv.beltenia.app.tv.auth.fragments

import android.os.Bundle
import android.text.InputType
import android.util.Patterns
import android.view.View
import android.widget.EditText
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.leanback.widget.GuidanceStylist.Guidance
import androidx.leanback.widget.GuidedAction
import androidx.leanback.widget.GuidedActionsStylist
import kotlin.reflect.KProperty
import tv.beltenia.app.App
import tv.beltenia.app.R
import tv.beltenia.app.analytics.Crashlytics
import tv.beltenia.app.api.models.ApiException
import tv.beltenia.app.auth.contracts.AuthView
import androidx.core.os.bundleOf
import tv.beltenia.app.auth.presenters.RecoverPasswordPresenter
import tv.beltenia.app.base.extensions.BundleExtractorDelegate
import tv.beltenia.app.tv.base.fragments.BaseGuidedStepSupportFragment
import tv.beltenia.app.tv.base.utils.FixedGuidedActionsStylist

class TvRecoverPasswordFragment : BaseGuidedStepSupportFragment(), AuthView {
    // Required String argument; fails if it is missing or has another type
    private val email: String by BundleExtractorDelegate { thisRef: Fragment, _: KProperty<*> ->
        val value = thisRef.arguments?.get("EMAIL_EXTRA")
        if (value != null && value !is String) {
            throw ClassCastException("Property for EMAIL_EXTRA has different class type")
        }
        value as String
    }

    /**
     * The presenter is resolved lazily from viewModelFactory, so the factory must be set before
     * first access.
     */
    private val presenter by viewModels<RecoverPasswordPresenter> { viewModelFactory }

    /**
     * The first lookup is cached, including a null result if it runs before the view exists.
     */
    private val emailEditText by lazy(LazyThreadSafetyMode.NONE) {
        view?.findViewById<EditText>(R.id.email)
    }

    /**
     * Success shows a toast, then leaves the screen through the back dispatcher.
     */
    override fun finishSuccessfully() {
        context?.let { Toast.makeText(it, R.string.password_recovered, Toast.LENGTH_SHORT).show() }
        activity?.onBackPressedDispatcher?.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The factory is assigned before super.onCreate, so it is ready whenever the presenter is
        // first touched.
        viewModelFactory = App.component.viewModelFactory()
        super.onCreate(savedInstanceState)
        Crashlytics.trackScreen(this)
    }

    override fun onCreateActions(actions: MutableList<GuidedAction>, savedInstanceState: Bundle?) {
        // This must stay the first action: onGuidedActionClicked reads actions[0] as the e-mail
        // row.
        actions += GuidedAction.Builder()
            .id(0L)
            .title(getString(R.string.email))
            .editTitle(null)
            .description(email)
            .descriptionEditable(true)
            .descriptionInputType(
                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS)
            .descriptionEditInputType(
                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS)
            .build()
        actions += GuidedAction.Builder()
            .id(0x01L)
            .title(getString(R.string.send))
            .build()
    }

    override fun onCreateActionsStylist(): GuidedActionsStylist {
        return FixedGuidedActionsStylist()
    }

    override fun onCreateGuidance(savedInstanceState: Bundle?): Guidance {
        val title = getString(R.string.recover_password)
        val description = getString(R.string.recover_password_description)
        return Guidance(title, description, null, null)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // This pairs with attachView in onViewCreated, so callbacks do not reach a destroyed view.
        presenter.detachView()
    }

    override fun onGuidedActionClicked(action: GuidedAction) {
        when (action.id) {
            0x01L -> {
                // The edited description is used first; the EditText text is read only when the
                // description is null.
                val modifiedEmail = actions[0].description?.toString() ?: emailEditText?.text?.toString()
                if (!modifiedEmail.isNullOrEmpty() && Patterns.EMAIL_ADDRESS.matcher(modifiedEmail).matches()) {
                    presenter.recover(modifiedEmail)
                } else {
                    // Moves focus back to the e-mail row so the user can correct it.
                    selectedActionPosition = 0
                    context?.let { Toast.makeText(it, R.string.please_enter_a_valid_email_address, Toast.LENGTH_SHORT).show() }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.attachView(this)
    }

    override fun showContent() {
        loadingStateView.setLoading(false)
    }

    /**
     * Server details take priority over the local fallback text in both branches.
     */
    override fun showError(apiException: ApiException) {
        val message = apiException.metadata?.details
        when (apiException.code) {
            // Code 540 falls back to the user-not-found text and refocuses the e-mail row.
            540 -> {
                selectedActionPosition = 0
                context?.let { Toast.makeText(it, message ?: getString(R.string.user_not_found), Toast.LENGTH_SHORT).show() }
            }
            else -> context?.let { Toast.makeText(it, message ?: getString(R.string.recover_password_failed), Toast.LENGTH_SHORT).show() }
        }
    }

    override fun showLoading() {
        // Loading uses the faded state, and showContent clears it.
        loadingStateView.setLoadingFaded()
    }

    companion object {
        fun create(email: String): TvRecoverPasswordFragment = TvRecoverPasswordFragment().apply {
            // Stores the address under the key that the email delegate reads.
            arguments = bundleOf("EMAIL_EXTRA" to email)
        }
    }
}
