/*
 * A guided-step screen asks for a phone number and enables Continue only when the number has
 * exactly 11 characters. Continue replaces this screen with TVAgeConfirmSMSCodeFragment, passing
 * that number. When the SMS step posts a result under AGE_CONFIRM_SMS_REQUEST_KEY, this screen
 * records success and pops itself. The back handler pops the screen and publishes the success flag
 * under AGE_CONFIRM_REQUEST_KEY. The presenter is attached in onViewCreated and detached in
 * onDestroyView, and every contract callback is a no-op.
 */
package tv.beltenia.app.tv.pin

import android.os.Bundle
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import androidx.core.os.bundleOf
import androidx.leanback.widget.GuidanceStylist
import androidx.leanback.widget.GuidedAction
import androidx.leanback.widget.GuidedActionsStylist
import javax.inject.Inject
import tv.beltenia.app.App
import tv.beltenia.app.R
import tv.beltenia.app.analytics.Crashlytics
import tv.beltenia.app.base.extensions.onBackPressed
import tv.beltenia.app.base.extensions.popBackStack
import tv.beltenia.app.base.extensions.setFragmentResult
import tv.beltenia.app.base.extensions.setFragmentResultListener
import tv.beltenia.app.base.utils.PhoneNumber
import tv.beltenia.app.base.utils.PhoneNumberTextWatcher
import tv.beltenia.app.pin.ageConfirm.AgeConfirmContract
import tv.beltenia.app.pin.ageConfirm.AgeConfirmPresenter
import tv.beltenia.app.tv.base.fragments.BaseGuidedStepSupportFragment
import tv.beltenia.app.tv.base.utils.FixedGuidedActionsStylist
import tv.beltenia.app.tv.base.utils.replaceFragment

class TVAgeConfirmFragment : BaseGuidedStepSupportFragment(),
    AgeConfirmContract.View {

    @Inject
    lateinit var presenter: AgeConfirmContract.Presenter

    /**
     * The normalized number, capped at 11 characters and updated by the phone watcher; it is what
     * Continue passes on, and it starts as the default prefix.
     */
    private var purePhoneNumber: String = DEFAULT_PHONE_NUMBER
    /**
     * Stays false unless the SMS step posts its result, and is read only when the back handler
     * builds the result bundle.
     */
    private var isSuccess = false

    override fun onCreate(savedInstanceState: Bundle?) {
        // The presenter must be injected before onViewCreated calls attachView on it.
        App.component.inject(this)
        super.onCreate(savedInstanceState)
        Crashlytics.trackScreen(this)
        // The back handler pops first, then publishes isSuccess, which is false if the SMS step
        // never reported.
        onBackPressed {
            activity?.popBackStack()
            activity?.setFragmentResult(AGE_CONFIRM_REQUEST_KEY, bundleOf(AGE_CONFIRM_SUCCESS_KEY to isSuccess))
        }
        // Any result under this key counts as success, because the request key and the bundle are
        // both ignored.
        activity?.setFragmentResultListener(AGE_CONFIRM_SMS_REQUEST_KEY) { _, _ ->
            isSuccess = true
            activity?.popBackStack()
        }

    }

    /**
     * The order matters: the stylist finds Continue at index 1, so the phone row must stay first.
     * Continue starts disabled.
     */
    override fun onCreateActions(actions: ArrayList<GuidedAction>) {
        val setActions = listOf(
            GuidedAction.Builder(activity)
                .id(ACTION_PHONE.toLong())
                .title(getString(R.string.age_confirm_phone_enter))
                .description(PhoneNumber.normalizeForInput(DEFAULT_PHONE_NUMBER))
                .descriptionEditable(true)
                .descriptionInputType(InputType.TYPE_CLASS_PHONE)
                .descriptionEditInputType(InputType.TYPE_CLASS_PHONE)
                .build(),
            GuidedAction.Builder(activity)
                .id(ACTION_CONTINUE.toLong())
                .title(getString(R.string.continue_))
                .enabled(false)
                .build(),
        )
        actions.addAll(setActions)
    }

    override fun onCreateActionsStylist(): GuidedActionsStylist {
        return object : FixedGuidedActionsStylist() {
            override fun onBindViewHolder(vh: GuidedActionsStylist.ViewHolder, action: GuidedAction) {
                super.onBindViewHolder(vh, action)
                // Only the phone row gets a watcher.
                if (action.id == ACTION_PHONE.toLong()) {
                    vh.editableDescriptionView?.apply {
                        (getTag(R.id.tag_phone_watcher) as? TextWatcher)?.let(this::removeTextChangedListener)
                        val phoneWatcher = PhoneNumberTextWatcher(this, DEFAULT_PHONE_NUMBER) {
                            // Only the first 11 characters of the normalized text are kept, so if
                            // normalization gives 12 characters, the last one is dropped.
                            purePhoneNumber = PhoneNumber.normalizePhoneNumber(text.toString()).take(11)
                            // The enable update is posted rather than run inside the text
                            // callback, and it is skipped if the fragment has no view.
                            view?.post {
                                // the continue action sits right after the phone input
                                val continueAction = actions[1]
                                // The button is enabled only at exactly 11 characters; at 10 it is
                                // disabled again.
                                continueAction.isEnabled = purePhoneNumber.length == 11
                                // This rebinds row 1 so the new enabled state is shown.
                                notifyActionChanged(1)
                            }
                        }
                        addTextChangedListener(phoneWatcher)
                        setTag(R.id.tag_phone_watcher, phoneWatcher)
                    }
                }
            }
        }
    }

    override fun onCreateGuidance(): GuidanceStylist.Guidance {
        return GuidanceStylist.Guidance(
            getString(R.string.age_confirm_title),
            getString(R.string.age_confirm_message),
            null,
            null
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.detachView()
    }

    override fun onGuidedActionClicked(action: GuidedAction) {
        when (action.id.toInt()) {
            // The button is enabled only at 11 characters, so the number passed here is that
            // length when clicked.
            ACTION_CONTINUE -> activity?.replaceFragment(TVAgeConfirmSMSCodeFragment.newInstance(purePhoneNumber))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.attachView(this)
    }

    /**
     * The contract callbacks do nothing here, because the flow runs through fragment results
     * instead.
     */
    override fun renderState(state: AgeConfirmPresenter.State) = Unit

    override fun showAgeConfirmed() = Unit

    override fun showConfirmCodeError(errorMessage: String?) = Unit

    override fun showRequestCodeError() = Unit

    companion object {
        const val AGE_CONFIRM_REQUEST_KEY = "AGE_CONFIRM_REQUEST_KEY"
        const val AGE_CONFIRM_SUCCESS_KEY = "AGE_CONFIRM_SUCCESS_KEY"
        const val AGE_CONFIRM_SMS_REQUEST_KEY = "AGE_CONFIRM_SMS_REQUEST_KEY"

        /**
         * The default prefix is the initial stored number, the pre-filled text and the watcher's
         * prefix.
         */
        private const val DEFAULT_PHONE_NUMBER = "79"

        // actions
        private const val ACTION_PHONE = 1
        /**
         * These ids are stored on the GuidedActions as Long and compared back as Int in the click
         * handler.
         */
        private const val ACTION_CONTINUE = 2
    }
}
