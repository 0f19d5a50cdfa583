package tv.beltenia.app.satellite.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import javax.inject.Inject
import tv.beltenia.app.App
import tv.beltenia.app.R
import tv.beltenia.app.analytics.Crashlytics
import tv.beltenia.app.api.models.ApiException
import tv.beltenia.app.auth.contracts.AuthManagerContract
import tv.beltenia.app.base.extensions.args
import tv.beltenia.app.base.extensions.gone
import tv.beltenia.app.base.extensions.visible
import tv.beltenia.app.base.mvp.BaseMvpFragment
import tv.beltenia.app.databinding.FragmentSatelliteAddSubscriptionBinding
import tv.beltenia.app.satellite.contracts.AddSubscriptionContract
import tv.beltenia.app.satellite.models.Contract
import tv.beltenia.app.satellite.presenters.AddSubscriptionPresenter

/**
 * Connects online TV to a satellite contract, starting now.
 */
class AddSubscriptionFragment : BaseMvpFragment<AddSubscriptionContract.View, AddSubscriptionContract.Presenter>(),
    AddSubscriptionContract.View {

    companion object {
        private const val CONTRACT_EXTRA = "contract"

        fun create(contract: Contract) = AddSubscriptionFragment().apply {
            arguments = bundleOf(CONTRACT_EXTRA to contract)
        }
    }

    @Inject
    lateinit var authManager: AuthManagerContract

    private val contract by args<Contract>(CONTRACT_EXTRA)

    private var _binding: FragmentSatelliteAddSubscriptionBinding? = null
    private val binding get() = _binding!!

    override val presenter: AddSubscriptionContract.Presenter by viewModels<AddSubscriptionPresenter> { viewModelFactory }

    override fun onCreate(savedInstanceState: Bundle?) {
        App.component.inject(this)
        super.onCreate(savedInstanceState)
        Crashlytics.trackScreen(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentSatelliteAddSubscriptionBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.setNavigationOnClickListener { activity?.onBackPressedDispatcher?.onBackPressed() }
        binding.contractNumberTextView.text = contract.number
        binding.priceTextView.text = contract.price
        binding.connectButton.setOnClickListener {
            presenter.addSubscription(contract.id, contract.number)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun showLoading() {
        binding.contentLayout.gone()
        binding.progressBar.visible()
    }

    override fun showContent() {
        binding.progressBar.gone()
        binding.contentLayout.visible()
    }

    override fun showError(exception: ApiException) {
        val context = context ?: return
        val message = exception.metadata?.details ?: getString(R.string.data_load_error_check_network)
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    override fun showSuccess(contractNumber: String) {
        val context = context ?: return
        Toast.makeText(context, getString(R.string.satellite_subscription_added, contractNumber), Toast.LENGTH_SHORT).show()
        activity?.onBackPressedDispatcher?.onBackPressed()
    }
}
