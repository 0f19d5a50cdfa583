package tv.beltenia.app.satellite.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import tv.beltenia.app.App
import tv.beltenia.app.analytics.Crashlytics
import tv.beltenia.app.base.extensions.gone
import tv.beltenia.app.base.extensions.setVisible
import tv.beltenia.app.base.extensions.visible
import tv.beltenia.app.base.mvp.BaseMvpFragment
import tv.beltenia.app.base.mvp.getMainActivity
import tv.beltenia.app.databinding.FragmentSatelliteContractsBinding
import tv.beltenia.app.satellite.adapters.ContractsAdapter
import tv.beltenia.app.satellite.contracts.ContractsContract
import tv.beltenia.app.satellite.models.Contract
import tv.beltenia.app.satellite.presenters.ContractsPresenter

/**
 * The user's satellite TV contracts; a contract opens its details, and a new one can be added.
 */
class ContractsFragment : BaseMvpFragment<ContractsContract.View, ContractsContract.Presenter>(),
    ContractsContract.View {

    private var _binding: FragmentSatelliteContractsBinding? = null
    private val binding get() = _binding!!

    private val contractsAdapter = ContractsAdapter()

    override val presenter: ContractsContract.Presenter by viewModels<ContractsPresenter> { viewModelFactory }

    override fun onCreate(savedInstanceState: Bundle?) {
        App.component.inject(this)
        super.onCreate(savedInstanceState)
        Crashlytics.trackScreen(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentSatelliteContractsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.setNavigationOnClickListener { activity?.onBackPressedDispatcher?.onBackPressed() }
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = contractsAdapter
        contractsAdapter.onItemClickListener = { item ->
            getMainActivity()?.replaceFragment(ContractDetailsFragment.create(item.contract.number))
        }
        binding.addContractTextView.setOnClickListener {
            getMainActivity()?.replaceFragment(AddContractFragment())
        }
        binding.swipeRefreshLayout.setOnRefreshListener { presenter.load(true) }
        binding.loadingStateView.onRefreshListener = { presenter.load(true) }

        presenter.load(false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun showLoading() {
        if (binding.swipeRefreshLayout.isRefreshing) return
        binding.contentLayout.gone()
        binding.loadingStateView.visible()
        binding.loadingStateView.setLoading(true)
    }

    override fun showContent(response: Contract.Response) {
        binding.swipeRefreshLayout.isRefreshing = false
        binding.loadingStateView.setLoading(false)
        binding.loadingStateView.gone()
        binding.contentLayout.visible()

        binding.promoTextView.text = response.promo
        binding.promoTextView.setVisible(!response.promo.isNullOrEmpty())
        // Online TV counts as active when any contract has it.
        val hasOnlineTv = response.contracts.any { it.hasOnlineTv }
        binding.onlineTvActiveLayout.setVisible(hasOnlineTv)
        binding.onlineTvNotActiveLayout.setVisible(!hasOnlineTv)

        contractsAdapter.items.clear()
        contractsAdapter.items.addAll(response.contracts.map { ContractsAdapter.ContractPM(it) })
        contractsAdapter.notifyDataSetChanged()
    }

    override fun showError() {
        binding.swipeRefreshLayout.isRefreshing = false
        binding.contentLayout.gone()
        binding.loadingStateView.visible()
        binding.loadingStateView.setError()
    }
}
