package tv.beltenia.app.payment.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import javax.inject.Inject
import tv.beltenia.app.App
import tv.beltenia.app.R
import tv.beltenia.app.analytics.Crashlytics
import tv.beltenia.app.auth.contracts.AuthManagerContract
import tv.beltenia.app.base.mvp.BaseMvpFragment
import tv.beltenia.app.base.mvp.getMainActivity
import tv.beltenia.app.base.utils.PicassoContract
import tv.beltenia.app.channels.fragments.ChannelsFragmentLambda0
import tv.beltenia.app.databinding.FragmentSubscriptionsBinding
import tv.beltenia.app.payment.adapters.SubscriptionsAdapter
import tv.beltenia.app.payment.contracts.SubscriptionsContract
import tv.beltenia.app.payment.models.PurchasedSubscription
import tv.beltenia.app.payment.models.Subscription
import tv.beltenia.app.payment.presenters.SubscriptionsPresenter

/**
 * The user's subscriptions from other platforms, then the catalogue of subscriptions to buy.
 */
class SubscriptionsFragment : BaseMvpFragment<SubscriptionsContract.View, SubscriptionsContract.Presenter>(),
    SubscriptionsContract.View {

    @Inject
    lateinit var picasso: PicassoContract

    @Inject
    lateinit var authManager: AuthManagerContract

    override val presenter: SubscriptionsContract.Presenter by lazy {
        ViewModelProvider(this, viewModelFactory)[SubscriptionsPresenter::class.java]
    }

    private var _binding: FragmentSubscriptionsBinding? = null
    private val binding get() = _binding!!

    private lateinit var adapter: SubscriptionsAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        App.component.inject(this)
        super.onCreate(savedInstanceState)

        Crashlytics.trackScreen(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentSubscriptionsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.setNavigationOnClickListener { activity?.onBackPressedDispatcher?.onBackPressed() }

        val spanCount = resources.getInteger(R.integer.offers_list_column_count)
        adapter = SubscriptionsAdapter()
        // Buying goes through the shared subscription tap handler: login for guests, else payment.
        adapter.onBuyClickListener = { ChannelsFragmentLambda0(this, 1).invoke(it) }
        adapter.onDetailsClickListener = { subscription ->
            getMainActivity()?.replaceFragment(SubscriptionDetailsFragment.create(subscription.itemType, subscription.itemId))
        }
        binding.recyclerView.layoutManager = GridLayoutManager(requireContext(), spanCount)
        binding.recyclerView.adapter = adapter

        binding.swipeRefreshLayout.setOnRefreshListener { presenter.load(refresh = true) }
        binding.loadingStateView.setOnRefreshListener { presenter.load(refresh = false) }

        presenter.load(refresh = false)
    }

    override fun showLoading() {
        if (!binding.swipeRefreshLayout.isRefreshing) {
            binding.loadingStateView.showLoading(binding.swipeRefreshLayout, adapter.items.isNotEmpty())
        }
    }

    override fun showContent(packages: List<Subscription.Package>, purchasedSubscriptions: List<PurchasedSubscription>) {
        binding.swipeRefreshLayout.isRefreshing = false
        binding.loadingStateView.showLoading(binding.swipeRefreshLayout, true)

        adapter.items.clear()
        purchasedSubscriptions.forEach {
            adapter.items.add(SubscriptionsAdapter.SatelliteSubscriptionPM(it))
        }
        packages.flatMap { it.subscriptions }.forEach {
            adapter.items.add(SubscriptionsAdapter.MarketSubscriptionPM(it, it.description))
        }
        adapter.notifyDataSetChanged()
        adapter.setMaxSpanSize((binding.recyclerView.layoutManager as GridLayoutManager).spanCount)

        if (adapter.items.isEmpty()) {
            binding.loadingStateView.setNoContent(R.string.no_subscriptions)
        }
    }

    override fun showError(retry: () -> Unit) {
        binding.swipeRefreshLayout.isRefreshing = false
        binding.loadingStateView.setOnRefreshListener(retry)
        binding.loadingStateView.showError(binding.swipeRefreshLayout, side = adapter.items.isNotEmpty())
    }
}
