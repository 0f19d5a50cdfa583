package tv.beltenia.app.tv.pin

import android.os.Bundle
import android.text.InputType
import android.view.View
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.leanback.widget.GuidanceStylist
import androidx.leanback.widget.GuidedAction
import javax.inject.Inject
import tv.beltenia.app.App
import tv.beltenia.app.R
import tv.beltenia.app.analytics.Crashlytics
import tv.beltenia.app.base.TextOrResource
import tv.beltenia.app.base.extensions.setFragmentResult
import tv.beltenia.app.pin.ageConfirm.AgeConfirmContract
import tv.beltenia.app.pin.ageConfirm.AgeConfirmPresenter
import tv.beltenia.app.tv.base.fragments.BaseGuidedStepSupportFragment

/**
 * Second step of the TV age confirmation: a code is sent by SMS to the phone entered before and
 * checked here. Success is reported on [TVAgeConfirmFragment.AGE_CONFIRM_SMS_REQUEST_KEY].
 */
class TVAgeConfirmSMSCodeFragment : BaseGuidedStepSupportFragment(), AgeConfirmContract.View {

    @Inject
    lateinit var presenter: AgeConfirmContract.Presenter

    private val phone: String get() = requireArguments().getString(PHONE_EXTRA).orEmpty()

    override fun onCreate(savedInstanceState: Bundle?) {
        App.component.inject(this)
        super.onCreate(savedInstanceState)
        Crashlytics.trackScreen(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.attachView(this)
        if (savedInstanceState == null) {
            presenter.setPhoneNumber(phone)
            presenter.onRequestCodeButtonClick()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.detachView()
    }

    override fun onCreateGuidance(): GuidanceStylist.Guidance {
        return GuidanceStylist.Guidance(
            getString(R.string.age_confirm_title),
            getString(R.string.age_confirm_message),
            null,
            null
        )
    }

    override fun onCreateActions(actions: ArrayList<GuidedAction>) {
        actions.add(
            GuidedAction.Builder(activity)
                .id(ACTION_CODE)
                .title(getString(R.string.age_confirm_sms_code))
                .descriptionEditable(true)
                .descriptionInputType(InputType.TYPE_CLASS_NUMBER)
                .descriptionEditInputType(InputType.TYPE_CLASS_NUMBER)
                .build()
        )
        actions.add(
            GuidedAction.Builder(activity)
                .id(ACTION_CONTINUE)
                .title(getString(R.string.continue_))
                .enabled(false)
                .build()
        )
        actions.add(
            GuidedAction.Builder(activity)
                .id(ACTION_RETRY)
                .title(getString(R.string.retry))
                .enabled(false)
                .build()
        )
    }

    override fun onGuidedActionEditedAndProceed(action: GuidedAction): Long {
        if (action.id == ACTION_CODE) {
            presenter.setSMSCode(action.description?.toString()?.trim().orEmpty())
        }
        return GuidedAction.ACTION_ID_CURRENT
    }

    override fun onGuidedActionClicked(action: GuidedAction) {
        when (action.id) {
            ACTION_CONTINUE -> presenter.onConfirmAdultButtonClick()
            ACTION_RETRY -> presenter.onRequestCodeButtonClick()
        }
    }

    override fun renderState(state: AgeConfirmPresenter.State) {
        val message = when (val text = state.message) {
            is TextOrResource.Text -> text.text
            is TextOrResource.Resource -> getString(text.id, *text.args)
            null -> getString(R.string.age_confirm_message)
        }
        guidanceStylist.descriptionView?.text = message

        setEnabled(ACTION_CONTINUE, !state.isLoading && !state.smsCode.isNullOrEmpty())
        setEnabled(ACTION_RETRY, !state.isLoading && state.isRetry)
    }

    override fun showRequestCodeError() {
        context?.let { Toast.makeText(it, R.string.age_confirm_code_error, Toast.LENGTH_SHORT).show() }
    }

    override fun showConfirmCodeError(errorMessage: String?) {
        context?.let {
            Toast.makeText(it, errorMessage ?: getString(R.string.age_confirm_code_error), Toast.LENGTH_SHORT).show()
        }
    }

    /** TVAgeConfirmFragment's listener marks the age confirmed and pops this screen; Back there then reports it. */
    override fun showAgeConfirmed() {
        activity?.setFragmentResult(TVAgeConfirmFragment.AGE_CONFIRM_SMS_REQUEST_KEY, bundleOf())
    }

    private fun setEnabled(actionId: Long, enabled: Boolean) {
        val position = findActionPositionById(actionId)
        if (position < 0) return
        val action = actions[position]
        if (action.isEnabled != enabled) {
            action.isEnabled = enabled
            notifyActionChanged(position)
        }
    }

    companion object {
        private const val PHONE_EXTRA = "PHONE_EXTRA"

        private const val ACTION_CODE = 1L
        private const val ACTION_CONTINUE = 2L
        private const val ACTION_RETRY = 3L

        fun newInstance(phone: String) = TVAgeConfirmSMSCodeFragment().apply {
            arguments = bundleOf(PHONE_EXTRA to phone)
        }
    }
}
