package tv.beltenia.app.settings.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import javax.inject.Inject
import kotlinx.coroutines.launch
import timber.log.Timber
import tv.beltenia.app.App
import tv.beltenia.app.R
import tv.beltenia.app.analytics.Crashlytics
import tv.beltenia.app.auth.contracts.AuthManagerContract
import tv.beltenia.app.auth.fragments.LoginFragment
import tv.beltenia.app.base.PreferencesContract
import tv.beltenia.app.base.extensions.gone
import tv.beltenia.app.base.mvp.getMainActivity
import tv.beltenia.app.databinding.FragmentDebugPreferencesBinding
import tv.beltenia.app.payment.PaymentApiContract
import tv.beltenia.app.payment.contracts.PaymentContextHolderContract
import tv.beltenia.app.payment.fragments.PaymentFragment
import tv.beltenia.app.payment.models.Offer
import tv.beltenia.app.tv.settings.fragments.TvLogFragment

/**
 * Debug settings of the phone app: a test purchase, the payment context, video debug and the log.
 */
class DebugPreferencesFragment : Fragment() {

    @Inject
    lateinit var preferences: PreferencesContract

    @Inject
    lateinit var paymentApi: PaymentApiContract

    @Inject
    lateinit var authManager: AuthManagerContract

    @Inject
    lateinit var paymentContextHolder: PaymentContextHolderContract

    private var _binding: FragmentDebugPreferencesBinding? = null
    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        App.component.inject(this)
        super.onCreate(savedInstanceState)

        Crashlytics.trackScreen(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentDebugPreferencesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.setNavigationOnClickListener { activity?.onBackPressedDispatcher?.onBackPressed() }

        binding.buyTestSubscriptionPreferenceView.setOnClickListener {
            if (authManager.isAuthorized()) {
                getMainActivity()?.replaceFragment(
                    PaymentFragment.create(
                        Offer(
                            "58d3d4579d4b85835c8b608d",
                            "channelsPack",
                            "test_subscription_id",
                            "Тестовая покупка",
                            "Описание тестовой покупки",
                            "0 RUB",
                            "subscription",
                            0,
                            false,
                            null
                        ), true
                    )
                )
            } else {
                getMainActivity()?.replaceFragment(LoginFragment.create(), false)
            }
        }

        binding.cancelAllPaymentsPreferenceView.setOnClickListener {
            // Cancels the payment the context holds on the server, then forgets the context.
            val payment = paymentContextHolder.get()?.payment
            viewLifecycleOwner.lifecycleScope.launch {
                try {
                    if (payment != null) {
                        paymentApi.paymentCancel(authManager.getToken(false), payment.paymentId)
                    }
                    paymentContextHolder.clear()
                    showToast(R.string.pref_cancel_all_payments)
                } catch (e: Exception) {
                    Timber.w(e, "Unable to cancel payments")
                    showToast(R.string.unable_to_cancel_purchase)
                }
            }
        }

        binding.clearPaymentContextPreferenceView.setOnClickListener {
            paymentContextHolder.clear()
            showToast(R.string.pref_clear_payment_context)
        }

        binding.debugVideoPreferenceView.setSwitchVisible(true)
        binding.debugVideoPreferenceView.isSwitchChecked = preferences.getIsVideoDebug()
        binding.debugVideoPreferenceView.onSwitchChecked = { preferences.setIsVideoDebug(it) }

        binding.showLogPreferenceView.setOnClickListener {
            getMainActivity()?.replaceFragment(TvLogFragment())
        }

        // No screen lists unconsumed purchases in this build.
        binding.unconsumedPurchasesPreferenceView.gone()
    }

    private fun showToast(messageId: Int) {
        context?.let { Toast.makeText(it, messageId, Toast.LENGTH_SHORT).show() }
    }
}
