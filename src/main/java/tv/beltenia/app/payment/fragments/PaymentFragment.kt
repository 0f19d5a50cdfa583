package tv.beltenia.app.payment.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import tv.beltenia.app.App
import tv.beltenia.app.R
import tv.beltenia.app.analytics.Crashlytics
import tv.beltenia.app.base.extensions.gone
import tv.beltenia.app.base.extensions.setFragmentResult
import tv.beltenia.app.base.extensions.setVisible
import tv.beltenia.app.base.extensions.visible
import tv.beltenia.app.base.mvp.BaseMvpFragment
import tv.beltenia.app.base.mvp.getMainActivity
import tv.beltenia.app.databinding.FragmentPaymentBinding
import tv.beltenia.app.payment.contracts.PaymentContract
import tv.beltenia.app.payment.models.Offer
import tv.beltenia.app.payment.models.PaymentContext
import tv.beltenia.app.payment.models.PaymentErrors
import tv.beltenia.app.payment.presenters.PaymentPresenter
import tv.beltenia.app.settings.fragments.ContactSupportFragment

/**
 * Full screen of one payment: shows the offer and the state of its payment, and moves the payment
 * on with the action button. Reports on "payment_request_key" like [PaymentLoadingDialogFragment].
 */
class PaymentFragment : BaseMvpFragment<PaymentContract.View, PaymentContract.Presenter>(), PaymentContract.View {

    companion object {
        const val RESULT_PAYMENT_ID = "payment_offer_item_id_result_key"
        const val RESULT_IS_CANCELED = "payment_is_canceled"
        private const val OFFER_EXTRA = "OFFER_EXTRA"
        private const val POP_ON_RESULT_EXTRA = "POP_ON_RESULT_EXTRA"

        /**
         * A null offer resumes the payment kept by the payment context holder.
         */
        fun create(offer: Offer?, popOnResult: Boolean = true): PaymentFragment =
            PaymentFragment().apply {
                arguments = bundleOf(OFFER_EXTRA to offer, POP_ON_RESULT_EXTRA to popOnResult)
            }
    }

    override val presenter: PaymentContract.Presenter by lazy {
        ViewModelProvider(this, viewModelFactory)[PaymentPresenter::class.java]
    }

    private var _binding: FragmentPaymentBinding? = null
    private val binding get() = _binding!!

    private val popOnResult by lazy { arguments?.getBoolean(POP_ON_RESULT_EXTRA, true) ?: true }

    override fun onCreate(savedInstanceState: Bundle?) {
        App.component.inject(this)
        super.onCreate(savedInstanceState)

        Crashlytics.trackScreen(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentPaymentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.setNavigationOnClickListener { activity?.onBackPressedDispatcher?.onBackPressed() }
        binding.actionButton.setOnClickListener { presenter.actionButtonClick(requireActivity()) }
        binding.cancelButton.setOnClickListener { presenter.cancelButtonClick() }
        binding.supportButton.setOnClickListener { presenter.supportButtonClick() }

        // The presenter survives recreation, so the payment is started only once.
        if (savedInstanceState == null) {
            presenter.init(requireActivity(), arguments?.getParcelable(OFFER_EXTRA))
        }
    }

    override fun showLoading() {
        binding.progressBar.visible()
        binding.contentLayout.gone()
    }

    override fun showContent(context: PaymentContext?) {
        binding.progressBar.gone()
        binding.contentLayout.visible()
        binding.errorTextView.gone()
        binding.actionButton.visible()
        bindContext(context)
    }

    override fun showError(context: PaymentContext?, error: PaymentErrors, append: String, exposed: Boolean) {
        binding.progressBar.gone()
        binding.contentLayout.visible()
        bindContext(context)

        val titleId = when (error) {
            PaymentErrors.CANCEL -> R.string.unable_to_cancel_purchase
            PaymentErrors.INITIALIZING -> R.string.unable_to_initialize_purchase
            PaymentErrors.PURCHASING -> R.string.unable_to_start_purchase
            PaymentErrors.PURCHASE_FAILED -> R.string.purchase_failed
            PaymentErrors.REQ_APP_UPDATE -> R.string.open_play_market_advice
            PaymentErrors.VERIFY -> R.string.unable_to_verify_purchase
            PaymentErrors.USER_CANCELED -> R.string.payment_user_canceled
            PaymentErrors.CONSUME -> R.string.unable_to_consume_purchase
            PaymentErrors.ACTIVITY_INIT -> R.string.unable_to_open_activity
        }
        binding.errorTextView.visible()
        binding.errorTextView.text = if (append.isNotEmpty()) "${getString(titleId)} ($append)" else getString(titleId)
        // A retryable error keeps the action button, which repeats the step of the current state;
        // support is offered either way.
        binding.actionButton.setVisible(exposed)
        binding.supportButton.visible()
    }

    override fun showUnfinishedPaymentDialog(context: PaymentContext) {
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.pref_unfinished_purchase)
            .setMessage(context.offer.name)
            .setPositiveButton(R.string.continue_) { _, _ -> showContent(context) }
            .setNegativeButton(R.string.cancel) { _, _ -> presenter.cancelButtonClick() }
            .setCancelable(false)
            .show()
    }

    override fun showContactUs(message: String) {
        getMainActivity()?.replaceFragment(ContactSupportFragment.create(message))
    }

    override fun finishSuccessfully(offerItemId: String) {
        activity?.setFragmentResult("payment_request_key", bundleOf(RESULT_PAYMENT_ID to offerItemId))
        close()
    }

    override fun finishCanceled() {
        activity?.setFragmentResult("payment_request_key", bundleOf(RESULT_IS_CANCELED to true))
        close()
    }

    override fun finishWithNoResult() {
        close()
    }

    private fun bindContext(context: PaymentContext?) {
        val offer = context?.offer ?: return
        binding.nameTextView.text = offer.name
        binding.priceTextView.text = offer.price
        binding.renewHintTextView.setVisible(offer.type == "subscription")
        binding.manageSubscriptionsTextView.setVisible(offer.type == "subscription")

        val state = context.state
        binding.stateTextView.setText(
            when (state) {
                PaymentContext.State.IDLE -> R.string.payment_state_idle
                PaymentContext.State.INITIALIZED -> R.string.payment_state_initialized
                PaymentContext.State.PAID -> R.string.payment_state_paid
                PaymentContext.State.CONFIRMED -> R.string.payment_state_confirmed
                PaymentContext.State.COMPLETED -> R.string.payment_state_completed
                PaymentContext.State.COMPLETED_WITH_ERROR -> R.string.payment_state_completed_with_error
            }
        )
        binding.actionButton.setText(
            when (state) {
                PaymentContext.State.IDLE, PaymentContext.State.INITIALIZED -> R.string.payment_action_pay
                PaymentContext.State.PAID, PaymentContext.State.CONFIRMED -> R.string.payment_action_confirm
                else -> R.string.payment_action_done
            }
        )
        // The presenter cancels only before the store purchase exists.
        binding.cancelButton.setVisible(
            state == PaymentContext.State.IDLE || state == PaymentContext.State.INITIALIZED
        )
    }

    private fun close() {
        if (popOnResult && isAdded && !parentFragmentManager.isStateSaved) {
            parentFragmentManager.popBackStack()
        }
    }
}
