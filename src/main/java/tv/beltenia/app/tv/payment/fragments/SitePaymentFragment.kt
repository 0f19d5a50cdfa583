/*
 * Shows a QR code for paying for one Offer outside the app and reports the result back through the
 * activity. create stores the offer in the arguments under the key that OfferArgumentReader reads.
 * onCreate injects the presenter, and onViewCreated attaches this view and starts loading. The
 * presenter then switches the screen between its loading, QR content, duplicate-transaction and
 * network-error states. A successful payment posts a fragment result and pops the back stack,
 * while leaving by back press or view destruction cancels the payment.
 */
package tv.beltenia.app.tv.payment.fragments

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment

import tv.beltenia.app.App
import tv.beltenia.app.R
import tv.beltenia.app.analytics.Crashlytics
import tv.beltenia.app.base.extensions.BundleExtractorDelegate
import tv.beltenia.app.base.extensions.gone
import tv.beltenia.app.base.extensions.onBackPressed
import tv.beltenia.app.base.extensions.popBackStack
import tv.beltenia.app.base.extensions.setFragmentResult
import tv.beltenia.app.base.extensions.setVisible
import tv.beltenia.app.base.extensions.visible
import tv.beltenia.app.databinding.TvFragmentSitePaymentBinding
import tv.beltenia.app.payment.contracts.SitePaymentContract
import tv.beltenia.app.payment.models.Offer
import tv.beltenia.app.payment.presenters.SitePaymentPresenter

class SitePaymentFragment : Fragment(), SitePaymentContract.View {

    companion object {
        /**
         * Must stay equal to OfferArgumentReader's key, since offer is read back through that
         * reader.
         */
        private const val OFFER_EXTRA = "OFFER_EXTRA"

        fun create(offer: Offer) = SitePaymentFragment().apply {
            arguments = bundleOf(OFFER_EXTRA to offer)
        }
    }

    private var _binding: TvFragmentSitePaymentBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; any access outside that window throws.
     */
    private val binding get() = _binding!!

    lateinit var presenter: SitePaymentContract.Presenter

    /**
     * Read from the arguments written by create, so a fragment built without create has no offer
     * to read.
     */
    internal val offer: Offer by BundleExtractorDelegate(OfferArgumentReader())

    /**
     * The presenter is injected before super.onCreate, so it already exists if the back handler
     * fires.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        App.component.inject(this)

        super.onCreate(savedInstanceState)
        Crashlytics.trackScreen(this)
        onBackPressed {
            presenter.cancelPayment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = TvFragmentSitePaymentBinding.inflate(inflater, container, false)
        _binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Payment is cancelled whenever the view is destroyed, not only on back press, and the
        // presenter is detached before the binding is cleared.
        presenter.cancelPayment()
        presenter.detachView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A retry reloads the same offer.
        binding.loadingStateView.setOnRefreshListener { presenter.load(offer) }

        // The "tvod" check, which ignores case, wins over itemType. For example, productId
        // "TVOD_7" with itemType "broadcast" gets the film title.
        binding.titleTextView.text = when {
            offer.productId.contains("tvod", ignoreCase = true) -> getString(R.string.pay_from_site_qr_title_film, offer.name)
            offer.itemType == "broadcast" -> getString(R.string.pay_from_site_qr_title_broadcast, offer.name)
            else -> getString(R.string.pay_from_site_qr_title, offer.name)
        }

        // The view is attached before load, so the presenter has a view for its first state
        // change.
        presenter.attachView(this)
        presenter.load(offer)
    }

    override fun showLoading() = with(binding) {
        loadingStateView.setLoading(true)
        contentLayout.gone()
        duplicateTransactionErrorLayout.gone()
    }

    override fun showContent(qrBitmap: Bitmap) = with(binding) {
        loadingStateView.setLoading(false)
        contentLayout.visible()
        duplicateTransactionErrorLayout.gone()
        qrImageView.setImageBitmap(qrBitmap)
        // The amount is hidden when the price is blank, but its text is still set below.
        amountTextView.setVisible(offer.price.isNotBlank())
        // Film and broadcast offers show the raw price; any other offer wraps it in the per-month
        // string.
        amountTextView.text = when {
            offer.productId.contains("tvod", ignoreCase = true) -> offer.price
            offer.itemType == "broadcast" -> offer.price
            else -> getString(R.string.per_month, offer.price)
        }
    }

    override fun showDuplicateTransactionError() = with(binding) {
        loadingStateView.setLoading(false)
        contentLayout.gone()
        duplicateTransactionErrorLayout.visible()
        // Here broadcast is checked before "tvod", unlike the title. A tvod productId with
        // itemType "broadcast" therefore gets the broadcast message.
        duplicateTransactionErrorTitleTextView.text = when {
            offer.itemType == "broadcast" -> {
                getString(R.string.pay_from_site_duplicate_broadcast_error_title, offer.name)
            }
            offer.productId.contains("tvod", ignoreCase = true) -> {
                getString(R.string.pay_from_site_duplicate_error_title, offer.name, offer.price)
            }
            else -> {
                getString(
                    R.string.pay_from_site_duplicate_error_title,
                    offer.name,
                    getString(R.string.per_month, offer.price)
                )
            }
        }
    }

    override fun showError() = with(binding) {
        // The error is shown inside loadingStateView, whose refresh listener calls load again.
        loadingStateView.setError(R.string.data_load_error_check_network, -1, true)
        contentLayout.gone()
        duplicateTransactionErrorLayout.gone()
    }

    override fun finishSuccessfully(offerItemId: String) {
        // If the fragment has no context, the toast is skipped, but the result and back-stack pop
        // still run.
        context?.let {
            Toast.makeText(it, R.string.pay_from_site_payment_success, Toast.LENGTH_SHORT).show()
        }
        // Listeners must register these exact literal keys on the activity to receive the paid
        // offer item id.
        activity?.setFragmentResult(
            "site_payment_request_key",
            bundleOf("payment_offer_item_id_result_key" to offerItemId)
        )
        activity?.popBackStack()
    }
}
