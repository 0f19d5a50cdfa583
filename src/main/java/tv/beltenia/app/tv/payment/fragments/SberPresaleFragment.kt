/*
 * Shows a TV confirmation screen for buying an Offer, with the offer's name and price, before any
 * payment starts. Buy replaces this screen with SberPaymentFragment for the same offer. Cancel and
 * back both pop this screen and post a canceled result under "sber_presale_request_key". A
 * listener registered on the activity in onCreate waits for the payment screen's result. On cancel
 * it runs the same back path; otherwise it posts the presale key and pops.
 */
package tv.beltenia.app.tv.payment.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import tv.beltenia.app.R
import tv.beltenia.app.analytics.Crashlytics
import tv.beltenia.app.base.extensions.args
import tv.beltenia.app.base.extensions.bundleOf
import tv.beltenia.app.base.extensions.popBackStack
import tv.beltenia.app.base.extensions.setFragmentResult
import tv.beltenia.app.base.extensions.setFragmentResultListener
import tv.beltenia.app.databinding.TvFragmentSberPresaleBinding
import tv.beltenia.app.payment.models.Offer
import tv.beltenia.app.tv.base.utils.replaceFragment
import tv.beltenia.app.tv.main.OnBackPressedListener

class SberPresaleFragment : Fragment(), OnBackPressedListener {
  companion object {
    fun create(offer: Offer) = SberPresaleFragment().apply {
      arguments = bundleOf("OFFER_EXTRA" to offer)
    }
  }

  private var _binding: TvFragmentSberPresaleBinding? = null
  /**
   * Throws if read before onCreateView or after onDestroyView, because _binding is null outside
   * that window.
   */
  private val binding get() = _binding!!
  /**
   * Read from the arguments under the same "OFFER_EXTRA" key that create writes.
   */
  private val offer: Offer by args<Offer>("OFFER_EXTRA")

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    Crashlytics.trackScreen(this)

    activity?.let {
      // Registered on the activity rather than on this fragment, so the payment screen's result
      // reaches this listener while that screen has replaced this one.
      it.setFragmentResultListener("sber_payment_request_key") { _, bundle ->
        val isCanceled = bundle.getBoolean("sber_payment_is_canceled", false)
        // A bundle without the flag reads as false and so counts as a completed payment.
        when (isCanceled) {
          true -> onBackPressed()

          false -> {
            // This call passes only the key, with no canceled flag, which is what separates
            // success from the back path below.
            activity?.let { act -> act.setFragmentResult("sber_presale_request_key") }
            activity?.let { act -> act.popBackStack() }
          }
        }
      }
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    _binding = TvFragmentSberPresaleBinding.inflate(inflater, container, false)
    return binding.root
  }

  override fun onDestroyView() {
    super.onDestroyView()
    _binding = null
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // A price of "299.00" becomes "299" before it goes into the ruble string, while "299.50" is
    // kept as it is.
    val formatPrice = getString(R.string.x_ruble, offer.price.replace(".00", ""))
    binding.descriptionTextView.text =
      getString(R.string.sber_confirm_presale_description, offer.name, formatPrice)

    binding.buyButton.setOnClickListener {
      activity?.let {
        it.replaceFragment(SberPaymentFragment.create(offer))
      }
    }

    binding.cancelButton.setOnClickListener {
      onBackPressed()
    }
  }

  override fun onResume() {
    super.onResume()
    // Posting the request puts it on the button's message queue, so Buy takes focus each time the
    // screen resumes.
    binding.buyButton.post {
      binding.buyButton.requestFocus()
    }
  }

  /**
   * Pops first and then posts the canceled result, both through the hosting activity; with no
   * activity, neither step runs.
   */
  override fun onBackPressed() {
    activity?.let { it.popBackStack() }
    activity?.let {
      it.setFragmentResult(
        "sber_presale_request_key",
        bundleOf("sber_presale_is_canceled" to true)
      )
    }
  }
}
