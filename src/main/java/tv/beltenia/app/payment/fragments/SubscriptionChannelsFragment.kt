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
import tv.beltenia.app.base.mvp.BaseMvpFragment
import tv.beltenia.app.base.utils.PicassoContract
import tv.beltenia.app.databinding.FragmentSubscriptionChannelsBinding
import tv.beltenia.app.payment.adapters.SubscriptionCollectionAdapter
import tv.beltenia.app.payment.contracts.SubscriptionChannelsContract
import tv.beltenia.app.payment.models.SubscriptionDetails
import tv.beltenia.app.payment.presenters.SubscriptionChannelsPresenter

/**
 * The channels of one channel category of a subscription. Arguments are CATEGORY_ID_EXTRA and
 * CATEGORY_NAME_EXTRA.
 */
class SubscriptionChannelsFragment : BaseMvpFragment<SubscriptionChannelsContract.View, SubscriptionChannelsContract.Presenter>(),
    SubscriptionChannelsContract.View {

    companion object {
        private const val CATEGORY_ID_EXTRA = "CATEGORY_ID_EXTRA"
        private const val CATEGORY_NAME_EXTRA = "CATEGORY_NAME_EXTRA"
    }

    @Inject
    lateinit var picasso: PicassoContract

    override val presenter: SubscriptionChannelsContract.Presenter by lazy {
        ViewModelProvider(this, viewModelFactory)[SubscriptionChannelsPresenter::class.java]
    }

    private var _binding: FragmentSubscriptionChannelsBinding? = null
    private val binding get() = _binding!!

    private val adapter = SubscriptionCollectionAdapter()

    private val categoryId: String get() = arguments?.getString(CATEGORY_ID_EXTRA).orEmpty()
    private val categoryName: String? get() = arguments?.getString(CATEGORY_NAME_EXTRA)

    override fun onCreate(savedInstanceState: Bundle?) {
        App.component.inject(this)
        super.onCreate(savedInstanceState)

        Crashlytics.trackScreen(this, "categoryId" to categoryId)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentSubscriptionChannelsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.title = categoryName
        binding.toolbar.setNavigationOnClickListener { activity?.onBackPressedDispatcher?.onBackPressed() }

        binding.itemsRecyclerView.layoutManager =
            GridLayoutManager(requireContext(), resources.getInteger(R.integer.dvr_column_count))
        binding.itemsRecyclerView.adapter = adapter

        binding.swipeRefreshLayout.setOnRefreshListener { presenter.load(categoryId, true) }
        binding.loadingStateView.setOnRefreshListener { presenter.load(categoryId, false) }

        presenter.load(categoryId, false)
    }

    override fun showLoading() {
        if (!binding.swipeRefreshLayout.isRefreshing) {
            binding.loadingStateView.showLoading(binding.swipeRefreshLayout, adapter.items.isNotEmpty())
        }
    }

    override fun showContent(channels: List<SubscriptionDetails.CollectionItem>) {
        binding.swipeRefreshLayout.isRefreshing = false
        binding.loadingStateView.showLoading(binding.swipeRefreshLayout, true)
        adapter.setChannels(channels, isHorizontalMode = false)
    }

    override fun showError() {
        binding.swipeRefreshLayout.isRefreshing = false
        binding.loadingStateView.showError(binding.swipeRefreshLayout, side = adapter.items.isNotEmpty())
    }
}
