/*
 * Shows a small, transparent, dimmed progress dialog that the user cannot cancel, and uses it to
 * start a payment flow for one offer through PaymentPresenter. `show` puts the offer and two flags
 * into the arguments. `onViewCreated` attaches the view, takes the offer out of the arguments and,
 * after a one-second delay, calls `presenter.init`. The presenter then reports back through the
 * PaymentContract.View callbacks. Errors become toasts, unfinished or non-completed contexts hand
 * off to PaymentFragment, and finish callbacks post a fragment result under "payment_request_key".
 * The error, contact, hand-off and finish paths all dismiss the dialog through
 * `dismissLoadingDialog`.
 */
package tv.beltenia.app.payment.fragments

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Toast

import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import tv.beltenia.app.App
import tv.beltenia.app.R
import tv.beltenia.app.base.ViewModelFactory
import tv.beltenia.app.base.extensions.dipF
import tv.beltenia.app.base.extensions.setFragmentResult
import tv.beltenia.app.base.mvp.getMainActivity
import tv.beltenia.app.databinding.DialogPaymentLoadingBinding
import tv.beltenia.app.payment.contracts.PaymentContract
import tv.beltenia.app.payment.models.Offer
import tv.beltenia.app.payment.models.PaymentContext
import tv.beltenia.app.payment.models.PaymentErrors
import tv.beltenia.app.payment.presenters.PaymentPresenter
import tv.beltenia.app.settings.fragments.ContactSupportFragment

class PaymentLoadingDialogFragment : DialogFragment(), PaymentContract.View {
    private var _binding: DialogPaymentLoadingBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!

    /**
     * Remembered so finishSuccessfully can open subscription details; a null offer from arguments
     * or a context keeps the previous value.
     */
    private var offer: Offer? = null

    lateinit var viewModelFactory: ViewModelFactory

    /**
     * The factory lambda reads the lateinit viewModelFactory on first access, so presenter must
     * not be touched before onCreate assigns it.
     */
    private val presenter by viewModels<PaymentPresenter> { viewModelFactory }

    /**
     * Falls back to true when there are no arguments or the key is missing.
     */
    private val popOnResult by lazy { arguments?.getBoolean(POP_ON_RESULT_EXTRA, true) ?: true }

    private val openDetailsOnSuccess by lazy { arguments?.getBoolean(OPEN_DETAILS_ON_SUCCESS_EXTRA, false) ?: false }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Assigned first because the presenter's factory lambda depends on this lateinit field.
        viewModelFactory = App.component.viewModelFactory()
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, 0)
        // Back press cannot close the dialog, so only the presenter callbacks end it.
        isCancelable = false
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(requireContext()).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setCanceledOnTouchOutside(false)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = DialogPaymentLoadingBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Detached before the binding is cleared so the presenter drops this view while the view
        // still exists.
        presenter.detachView()
        _binding = null
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            decorView.setBackgroundColor(Color.TRANSPARENT)
            addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            attributes = attributes.apply {
                dimAmount = 0.45f
            }
            // 168 dp converted to pixels for a square window; with no activity the size becomes 0.
            val size = activity?.dipF(168)?.toInt() ?: 0
            setLayout(size, size)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        presenter.attachView(this)

        // The offer is removed from the arguments right after reading. When the view is recreated
        // this yields null, and `offer` keeps its earlier value while presenter.init receives
        // null.
        val offerExtra = arguments?.getParcelable<Offer>(OFFER_EXTRA)

        /* Cleanup arguments */
        arguments?.remove(OFFER_EXTRA)

        offer = offerExtra ?: offer

        // Runs in the view lifecycle scope, so destroying the view within the one-second delay
        // cancels the job and init never runs.
        viewLifecycleOwner.lifecycleScope.launch {
            delay(1000)
            presenter.init(requireActivity(), offerExtra)
        }
    }

    override fun showLoading() {
        binding.progressBar.visibility = View.VISIBLE
    }

    override fun showError(context: PaymentContext?, error: PaymentErrors, append: String, exposed: Boolean) {
        dismissLoadingDialog()

        val titleId = when (error) {
            PaymentErrors.CANCEL -> R.string.unable_to_cancel_purchase
            PaymentErrors.INITIALIZING -> R.string.unable_to_initialize_purchase
            PaymentErrors.PURCHASING -> R.string.unable_to_start_purchase
            PaymentErrors.PURCHASE_FAILED -> R.string.purchase_failed
            PaymentErrors.REQ_APP_UPDATE -> R.string.open_play_market_advice
            PaymentErrors.VERIFY -> R.string.unable_to_verify_purchase
            // -1 marks "no title"; the toast then shows only the append text.
            PaymentErrors.USER_CANCELED -> -1
            PaymentErrors.CONSUME -> R.string.unable_to_consume_purchase
            PaymentErrors.ACTIVITY_INIT -> R.string.unable_to_open_activity
        }

        // For title text T and append "x" this builds "T (x)"; an empty append gives just T.
        fun getMessage() = buildString {
            this.append(getString(titleId))
            if (append.isNotEmpty()) {
                this.append(" (")
                this.append(append)
                this.append(")")
            }
        }

        // The "context" parameter shadows the fragment's context here
        if (titleId == -1) {
            getContext()?.let { Toast.makeText(it, append, Toast.LENGTH_SHORT).show() }
        } else {
            getContext()?.let { Toast.makeText(it, getMessage(), Toast.LENGTH_SHORT).show() }
        }
    }

    override fun showUnfinishedPaymentDialog(context: PaymentContext) {
        showFullPaymentFragment(context.offer)
    }

    override fun showContactUs(message: String) {
        dismissLoadingDialog()
        getMainActivity()?.replaceFragment(ContactSupportFragment.create(message))
    }

    override fun showContent(context: PaymentContext?) {
        offer = context?.offer ?: offer

        // A completed context goes straight to presenter.actionButtonClick without dismissing. Any
        // other state, including a null context, opens the full payment screen, or shows a
        // purchase_failed toast when no offer is known.
        if (context?.state == PaymentContext.State.COMPLETED) {
            presenter.actionButtonClick(requireActivity())
        } else {
            showFullPaymentFragment(context?.offer)
        }
    }

    override fun finishSuccessfully(offerItemId: String) {
        // The result is posted before dismissal; listeners must use these exact key strings.
        activity?.setFragmentResult("payment_request_key", bundleOf("payment_offer_item_id_result_key" to offerItemId))
        dismissLoadingDialog()

        // Details open only when an offer is known and the openDetailsOnSuccess flag was passed to
        // show.
        offer?.let {
            if (openDetailsOnSuccess) {
                getMainActivity()?.replaceFragment(SubscriptionDetailsFragment.create(it.itemType, offerItemId), false)
            }
        }
    }

    override fun finishCanceled() {
        activity?.setFragmentResult("payment_request_key", bundleOf("payment_is_canceled" to true))
        dismissLoadingDialog()
    }

    override fun finishWithNoResult() {
        dismissLoadingDialog()
    }

    private fun dismissLoadingDialog() {
        // The isAdded check makes repeated dismiss calls harmless. dismissAllowingStateLoss avoids
        // an exception when a callback arrives after state was saved.
        if (isAdded) {
            dismissAllowingStateLoss()
        }
    }

    private fun showFullPaymentFragment(offer: Offer?) {
        dismissLoadingDialog()
        if (offer != null) {
            getMainActivity()?.replaceFragment(PaymentFragment.create(offer, popOnResult))
        } else {
            // Uses the fragment's own context, which may be null once the fragment has been
            // removed.
            context?.let { Toast.makeText(it, R.string.purchase_failed, Toast.LENGTH_SHORT).show() }
        }
    }

    companion object {
        private const val OFFER_EXTRA = "OFFER_EXTRA"
        private const val POP_ON_RESULT_EXTRA = "POP_ON_RESULT_EXTRA"
        private const val OPEN_DETAILS_ON_SUCCESS_EXTRA = "OPEN_DETAILS_ON_SUCCESS_EXTRA"

        fun show(
            fragmentManager: FragmentManager,
            offer: Offer,
            popOnResult: Boolean = true,
            openDetailsOnSuccess: Boolean = false
        ) {
            // Does nothing if state is already saved or a dialog with this tag exists, so a second
            // payment dialog is never stacked.
            if (fragmentManager.isStateSaved.not() &&
                fragmentManager.findFragmentByTag("PaymentLoadingDialogFragment") == null
            ) {
                PaymentLoadingDialogFragment().apply {
                    arguments =
                        bundleOf(
                            OFFER_EXTRA to offer,
                            POP_ON_RESULT_EXTRA to popOnResult,
                            OPEN_DETAILS_ON_SUCCESS_EXTRA to openDetailsOnSuccess
                        )
                }
                    .show(fragmentManager, "PaymentLoadingDialogFragment")
            }
        }
    }
}
