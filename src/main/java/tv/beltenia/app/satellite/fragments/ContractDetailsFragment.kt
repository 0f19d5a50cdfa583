package tv.beltenia.app.satellite.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import tv.beltenia.app.App
import tv.beltenia.app.R
import tv.beltenia.app.analytics.Crashlytics
import tv.beltenia.app.base.extensions.args
import tv.beltenia.app.base.extensions.gone
import tv.beltenia.app.base.extensions.setVisible
import tv.beltenia.app.base.extensions.visible
import tv.beltenia.app.base.mvp.BaseMvpFragment
import tv.beltenia.app.base.mvp.getMainActivity
import tv.beltenia.app.base.utils.DateTime
import tv.beltenia.app.databinding.FragmentSatelliteContractDetailsBinding
import tv.beltenia.app.satellite.contracts.ContractDetailsContract
import tv.beltenia.app.satellite.models.Contract
import tv.beltenia.app.satellite.presenters.ContractDetailsPresenter

/**
 * One satellite contract: status, balance, price and end date, and the online TV subscription.
 */
class ContractDetailsFragment : BaseMvpFragment<ContractDetailsContract.View, ContractDetailsContract.Presenter>(),
    ContractDetailsContract.View {

    companion object {
        private const val CONTRACT_NUMBER_EXTRA = "contract_number"

        fun create(contractNumber: String) = ContractDetailsFragment().apply {
            arguments = bundleOf(CONTRACT_NUMBER_EXTRA to contractNumber)
        }
    }

    private val contractNumber by args<String>(CONTRACT_NUMBER_EXTRA)

    private var _binding: FragmentSatelliteContractDetailsBinding? = null
    private val binding get() = _binding!!

    override val presenter: ContractDetailsContract.Presenter by viewModels<ContractDetailsPresenter> { viewModelFactory }

    override fun onCreate(savedInstanceState: Bundle?) {
        App.component.inject(this)
        super.onCreate(savedInstanceState)
        Crashlytics.trackScreen(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentSatelliteContractDetailsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.setNavigationOnClickListener { activity?.onBackPressedDispatcher?.onBackPressed() }
        binding.subscribeOnlineTvButton.setOnClickListener { presenter.addSubscription() }
        binding.swipeRefreshLayout.setOnRefreshListener { presenter.load(contractNumber, true) }
        binding.loadingStateView.onRefreshListener = { presenter.load(contractNumber, true) }

        presenter.load(contractNumber, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun showLoading() {
        if (binding.swipeRefreshLayout.isRefreshing) return
        binding.loadingStateView.visible()
        binding.loadingStateView.setLoading(true)
    }

    override fun showContent(contract: Contract) {
        binding.swipeRefreshLayout.isRefreshing = false
        binding.loadingStateView.setLoading(false)
        binding.loadingStateView.gone()

        binding.numberTextView.text = contract.number
        binding.statusTextView.text = contract.statusDescription
        binding.dotView.setBackgroundResource(
            if (contract.status == "active") R.drawable.dot_green else R.drawable.dot_grey
        )
        binding.balanceTextView.text = contract.balance
        binding.priceTextView.text = contract.price
        binding.endDateTextView.text = contract.endDate?.let { DateTime.format("%1\$td.%1\$tm.%1\$tY", it) }
        binding.endDateTextView.setVisible(contract.endDate != null)
        binding.commentTextView.text = contract.comment
        binding.commentTextView.setVisible(!contract.comment.isNullOrEmpty())
        binding.promoTextView.text = contract.promo
        binding.promoTextView.setVisible(!contract.promo.isNullOrEmpty())
        // The online TV subscription is offered only while the contract does not have it.
        binding.subscribeOnlineTvButton.setVisible(!contract.hasOnlineTv)
    }

    override fun showError() {
        binding.swipeRefreshLayout.isRefreshing = false
        binding.loadingStateView.visible()
        binding.loadingStateView.setError()
    }

    override fun showAddSubscription(contract: Contract) {
        getMainActivity()?.replaceFragment(AddSubscriptionFragment.create(contract))
    }
}
