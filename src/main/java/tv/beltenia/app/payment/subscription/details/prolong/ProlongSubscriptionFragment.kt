/*
 * Shows one subscription's name, paid price, validity period and auto-renewal state, and lets the
 * user toggle renewal. The item_id and item_type arguments are read from the fragment bundle and
 * handed to an injected factory that builds the presenter on first access. That access must come
 * after injection in onCreate. Once the view exists the presenter is asked to load, and it answers
 * through showContent, setProlongStatus, showCancelConfirmation and showError. The binding exists
 * only between onCreateView and onDestroyView, while the presenter is detached later, in
 * onDestroy.
 */
package tv.beltenia.app.payment.subscription.details.prolong

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import javax.inject.Inject
import kotlin.reflect.KProperty
import tv.beltenia.app.App
import tv.beltenia.app.R
import tv.beltenia.app.base.extensions.BundleExtractorDelegate
import tv.beltenia.app.base.mvp.BaseMvpFragment
import tv.beltenia.app.base.utils.DateTime
import tv.beltenia.app.databinding.FragmentProlongSubscriptionBinding
import tv.beltenia.app.payment.models.PurchaseInfo
import tv.beltenia.app.payment.models.SubscriptionDetails

class ProlongSubscriptionFragment : BaseMvpFragment<ProlongSubscriptionContract.View, ProlongSubscriptionContract.Presenter>(), ProlongSubscriptionContract.View {

    /**
     * A non-String item_id throws ClassCastException. A missing value, or missing arguments, also
     * fails at the final cast because null is not a String.
     */
    internal val itemId: String by BundleExtractorDelegate { thisRef: Fragment, _: KProperty<*> ->
        val value = thisRef.arguments?.get("item_id")
        if (value != null && value !is String) {
            throw ClassCastException("Property for item_id has different class type")
        }
        value as String
    }
    /**
     * Same rules as itemId, applied to the item_type argument.
     */
    internal val itemType: String by BundleExtractorDelegate { thisRef: Fragment, _: KProperty<*> ->
        val value = thisRef.arguments?.get("item_type")
        if (value != null && value !is String) {
            throw ClassCastException("Property for item_type has different class type")
        }
        value as String
    }

    // presenter
    @Inject
    lateinit var presenterFactory: ProlongSubscriptionContract.PresenterFactory

    /**
     * Lazy so the factory is first used in onViewCreated, after onCreate has filled
     * presenterFactory; earlier access would hit the uninitialized lateinit.
     */
    override val presenter: ProlongSubscriptionContract.Presenter by lazy {
        presenterFactory.create(itemType, itemId)
    }

    private var _binding: FragmentProlongSubscriptionBinding? = null
    /**
     * Throws if used before onCreateView or after onDestroyView, when _binding is null.
     */
    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        App.component.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentProlongSubscriptionBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initToolbar()
        // Passes forceReload = false, leaving the presenter free to reuse data it already holds.
        presenter.load(forceReload = false)
    }

    private fun initToolbar() = with(binding) {
        toolbar.setNavigationOnClickListener {
            activity?.onBackPressedDispatcher?.onBackPressed()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references so the destroyed view hierarchy is not kept alive by the
        // fragment.
        _binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    override fun showContent(details: SubscriptionDetails) {
        binding.subscriptionNameTextView.text = details.name
        binding.subscriptionPriceTextView.text = details.paidPrice.orEmpty()
        val startDate = details.purchaseInfo.startTime
        val endDate = details.purchaseInfo.endTime

        // Argument 1 is the start and argument 2 the end, each printed as day.month.year, so the
        // text reads like dd.mm.yyyy - dd.mm.yyyy.
        binding.durationTextView.text = DateTime.format(
            "%1\$td.%1\$tm.%1\$tY - %2\$td.%2\$tm.%2\$tY",
            startDate,
            endDate,
        )

        setProlongStatus(details.purchaseInfo.recurrentInfo)
    }

    override fun setProlongStatus(recurrentInfo: PurchaseInfo.RecurrentInfo?) {
        // Only use == 1 counts as enabled; a null recurrentInfo or any other value shows the
        // disabled state.
        val isEnabled = recurrentInfo?.use == 1
        // The click goes to the whole row, not the switch, and the presenter decides the new
        // state; each call replaces the previous listener.
        binding.prolongSwitchLayout.setOnClickListener {
            presenter.onToggleProlongClicked()
        }
        binding.prolongEnabledSwitch.isChecked = isEnabled
        // Skips the switch's transition animation so the new checked state appears at once.
        binding.prolongEnabledSwitch.jumpDrawablesToCurrentState()

        binding.prolongLabelTextView.setText(
            if (isEnabled) {
                R.string.prolong_enabled
            } else {
                R.string.prolong_disabled
            }
        )

        binding.prolongDescriptionTextView.visibility = if (isEnabled) View.VISIBLE else View.GONE

        // Set even when hidden; null details leave the text empty.
        binding.prolongDescriptionTextView.text = recurrentInfo?.details
    }

    override fun showCancelConfirmation(endTime: Int, onConfirm: () -> Unit) {
        val message = getString(
            R.string.prolong_cancel_confirmation_message,
            DateTime.format("%1\$td.%1\$tm.%1\$tY", endTime)
        )
        // The positive button only dismisses the dialog; onConfirm runs only from the negative
        // button.
        AlertDialog.Builder(requireContext(), R.style.Ntv_Dialog)
            .setTitle(R.string.subscription_prolong_title)
            .setMessage(message)
            .setPositiveButton(R.string.prolong_button_dont_cancel) { _, _ -> }
            .setNegativeButton(R.string.prolong_button_confirm_cancel) { _, _ ->
                onConfirm.invoke()
            }
            .show()
    }


    companion object {}

    override fun showError() {
        // No context means the fragment is detached, so the error is silently dropped.
        context?.let {
            Toast.makeText(
                it,
                R.string.screen_loading_failed_description,
                Toast.LENGTH_SHORT
            ).apply {
                show()
            }
        }
    }

}
