package tv.beltenia.app.payment.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import tv.beltenia.app.App
import tv.beltenia.app.R
import tv.beltenia.app.analytics.Crashlytics
import tv.beltenia.app.base.mvp.BaseMvpFragment
import tv.beltenia.app.base.mvp.getMainActivity
import tv.beltenia.app.databinding.FragmentPurchasedBroadcastsBinding
import tv.beltenia.app.payment.adapters.PurchasedBroadcastsAdapter
import tv.beltenia.app.payment.contracts.PurchasedBroadcastsContract
import tv.beltenia.app.payment.models.PurchasedBroadcast
import tv.beltenia.app.payment.presenters.PurchasedBroadcastsPresenter

/**
 * The broadcasts the user bought, grouped by year.
 */
class PurchasedBroadcastsFragment : BaseMvpFragment<PurchasedBroadcastsContract.View, PurchasedBroadcastsContract.Presenter>(),
    PurchasedBroadcastsContract.View {

    override val presenter: PurchasedBroadcastsContract.Presenter by lazy {
        ViewModelProvider(this, viewModelFactory)[PurchasedBroadcastsPresenter::class.java]
    }

    private var _binding: FragmentPurchasedBroadcastsBinding? = null
    private val binding get() = _binding!!

    private val adapter = PurchasedBroadcastsAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        App.component.inject(this)
        super.onCreate(savedInstanceState)

        Crashlytics.trackScreen(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentPurchasedBroadcastsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.setNavigationOnClickListener { activity?.onBackPressedDispatcher?.onBackPressed() }

        adapter.onPurchasedBroadcastClickListener = { broadcast ->
            getMainActivity()?.showBroadcast(broadcast.id)
        }
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter

        binding.swipeRefreshLayout.setOnRefreshListener { presenter.load() }
        binding.loadingStateView.setOnRefreshListener { presenter.load() }

        presenter.load()
    }

    override fun showLoading() {
        if (!binding.swipeRefreshLayout.isRefreshing) {
            binding.loadingStateView.showLoading(binding.swipeRefreshLayout, adapter.items.isNotEmpty())
        }
    }

    override fun showContent(broadcasts: List<PurchasedBroadcast>) {
        binding.swipeRefreshLayout.isRefreshing = false
        binding.loadingStateView.showLoading(binding.swipeRefreshLayout, true)
        adapter.setItems(broadcasts)

        if (broadcasts.isEmpty()) {
            binding.loadingStateView.setNoContent(R.string.no_purchased_broadcasts)
        }
    }

    override fun showError() {
        binding.swipeRefreshLayout.isRefreshing = false
        binding.loadingStateView.showError(binding.swipeRefreshLayout, side = adapter.items.isNotEmpty())
    }
}
