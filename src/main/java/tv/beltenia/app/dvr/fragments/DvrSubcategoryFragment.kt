/*
 * Shows a paged grid of DVR telecasts for one subcategory, with a presenter driving it through the
 * View contract. Calls to load and loadNext come back as showLoading, showContent, appendContent
 * or showError, which the fragment renders into a RecyclerView inside a swipe-refresh layout, with
 * a separate loading-state view. An EndlessDataLoader, fed by the adapter's item binds, asks for
 * each next page, and every full reload resets it first. The binding exists only between
 * onCreateView and onDestroyView.
 */
package tv.beltenia.app.dvr.fragments

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import javax.inject.Inject
import tv.beltenia.app.App
import tv.beltenia.app.R
import tv.beltenia.app.analytics.Crashlytics
import tv.beltenia.app.analytics.YandexMetricaContract
import tv.beltenia.app.auth.contracts.AuthManagerContract
import tv.beltenia.app.base.decorations.GridSpaceDecoration
import tv.beltenia.app.base.extensions.args
import tv.beltenia.app.base.extensions.dipF
import tv.beltenia.app.base.extensions.gone
import tv.beltenia.app.base.extensions.visible
import tv.beltenia.app.base.mvp.BaseMvpFragment
import tv.beltenia.app.base.mvp.mainActivity
import tv.beltenia.app.base.utils.EndlessDataLoader
import tv.beltenia.app.databinding.FragmentDvrSubcategoryBinding
import tv.beltenia.app.dvr.adapters.DvrTelecastsAdapter
import tv.beltenia.app.dvr.contracts.DvrSubcategoryContract
import tv.beltenia.app.dvr.models.DvrTelecast
import tv.beltenia.app.dvr.presenters.DvrSubcategoryPresenter
import tv.beltenia.app.player.fragments.ChannelsPlayerFragment

class DvrSubcategoryFragment : BaseMvpFragment<DvrSubcategoryContract.View, DvrSubcategoryPresenter>(), DvrSubcategoryContract.View {

    private val categoryName: String by args("CATEGORY_NAME_EXTRA")

    /**
     * Read from the fragment arguments and passed to every load and loadNext call.
     */
    val subcategoryId: String by args("SUBCATEGORY_ID_EXTRA")

    private val subcategoryName: String by args("SUBCATEGORY_NAME_EXTRA")


    /**
     * The end of the list is the adapter's item count; the next page of the subcategory is asked
     * from the presenter, which appends it. Thread-unsafe lazy is used because it is only touched
     * from fragment callbacks on the main thread.
     */
    internal val telecastsEndlessLoader: EndlessDataLoader by lazy(LazyThreadSafetyMode.NONE) {
        // The lambdas read the adapter only when invoked, so the loader can be created before
        // onViewCreated. It must not be asked for a count until the adapter is set.
        EndlessDataLoader({ telecastsAdapter.items.size }) { presenter.loadNext(subcategoryId) }
    }

    /**
     * Created in onViewCreated, which runs before onResume first resets the loader.
     */
    internal lateinit var telecastsAdapter: DvrTelecastsAdapter
    @Inject
    override lateinit var presenter: DvrSubcategoryPresenter

    @Inject
    lateinit var authManager: AuthManagerContract
    @Inject
    lateinit var yandexMetrica: YandexMetricaContract

    private var _binding: FragmentDvrSubcategoryBinding? = null
    /**
     * Throws NullPointerException if read before onCreateView or after onDestroyView.
     */
    val binding get() = _binding!!

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        // Fields are injected before super.onCreate and before the argument values are read for
        // screen tracking.
        App.component.inject(this)
        super.onCreate(savedInstanceState)

        Crashlytics.trackScreen(
                this,
                "id" to subcategoryId,
                "name" to subcategoryName
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentDvrSubcategoryBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the first, so coming back from the player reloads the
        // list from the first page.
        telecastsEndlessLoader.reset()
        presenter.load(subcategoryId = subcategoryId, refresh = false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The column count is a resource that can differ by configuration, and
        // onConfigurationChanged reads it again.
        val columnCount = resources.getInteger(R.integer.dvr_column_count)
        val gridLayoutManager = GridLayoutManager(requireContext(), columnCount)
        binding.itemsRecyclerView.layoutManager = gridLayoutManager
        // Sizes are given in dp and converted to pixels; each falls back to 0 when there is no
        // activity.
        binding.itemsRecyclerView.setPadding(
                /*left =*/ activity?.dipF(8)?.toInt() ?: 0,
                /*top =*/ activity?.dipF(12)?.toInt() ?: 0,
                /*right =*/ activity?.dipF(8)?.toInt() ?: 0,
                /*bottom =*/ activity?.dipF(4)?.toInt() ?: 0
        )
        binding.itemsRecyclerView.addItemDecoration(
                GridSpaceDecoration(
                    gridLayoutManager,
                    /*spacing = */activity?.dipF(4)?.toInt() ?: 0,
                    /*spacingVert = */activity?.dipF(8)?.toInt() ?: 0
                )
        )

        telecastsAdapter = DvrTelecastsAdapter(yandexMetrica)
        binding.itemsRecyclerView.adapter = telecastsAdapter
        telecastsAdapter.setupMetrica(
            collectionName = categoryName,
            genreName = subcategoryName,
            isFromFeed = false
        )
        // Item binds report to the loader, which compares them with the adapter's item count to
        // decide when to request loadNext.
        telecastsAdapter.onItemBindListener = telecastsEndlessLoader
        // A click with a null channel id does nothing; otherwise the channel id and the item
        // position open the player.
        telecastsAdapter.onTelecastClickListener = { channelId, position ->
            channelId?.let {
                mainActivity?.showPlayerFragment(
                        ChannelsPlayerFragment.create(it, position)
                )
            }
        }
        telecastsAdapter.onDvrTelecastLongClickListener = DvrSubcategoryFragmentActionsPopupLambda(this)

        // Pull-to-refresh passes refresh = true, while the retry action below passes false.
        binding.swipeRefreshLayout.setOnRefreshListener {
            telecastsEndlessLoader.reset()
            presenter.load(subcategoryId = subcategoryId, refresh = true)
        }

        binding.loadingStateView.setOnRefreshListener {
            telecastsEndlessLoader.reset()
            presenter.load(subcategoryId = subcategoryId, refresh = false)
        }
    }

    override fun showLoading() {
        // Skipped while the swipe spinner is active, so two loading indicators never show at once;
        // the flag tells whether items are already listed.
        if (!binding.swipeRefreshLayout.isRefreshing) {
            binding.loadingStateView.showLoading(binding.swipeRefreshLayout, telecastsAdapter.items.size > 0)
        }
    }

    override fun showContent(data: List<DvrTelecast>) {
        if (binding.swipeRefreshLayout.isRefreshing) {
            binding.swipeRefreshLayout.isRefreshing = false
        }
        binding.swipeRefreshLayout.visible()

        // Paging is enabled only after a non-empty first page. An empty result clears the adapter,
        // hides the list and shows a message naming the subcategory.
        if (data.isNotEmpty()) {
            binding.itemsRecyclerView.visible()
            binding.loadingStateView.setLoading(false)

            telecastsAdapter.setTelecasts(data)
            telecastsEndlessLoader.isEnabled = true
        } else {
            telecastsAdapter.setTelecasts(emptyList())

            binding.itemsRecyclerView.gone()
            binding.loadingStateView.setNoContent(
                noContentMessage = getString(R.string.dvr_no_content_in_subcategory, subcategoryName),
                title = getString(R.string.search_no_results)
            )
        }
    }

    override fun appendContent(data: List<DvrTelecast>) {
        // The old count is where the new page starts. With 20 items and a page of 10, rows 20 to
        // 29 are reported as inserted.
        val previousChannelsCount = telecastsAdapter.items.size

        data.forEach {
            telecastsAdapter.items.add(DvrTelecastsAdapter.TelecastPM(it, false))
        }

        telecastsAdapter.notifyItemRangeInserted(previousChannelsCount, data.size)
        // The loader waits after each request; an empty page ends paging.
        telecastsEndlessLoader.isEnabled = data.isNotEmpty()
    }

    /**
     * Stops the swipe spinner and shows the error with a retry button; the flag passed is true
     * when items are already listed.
     */
    override fun showError() {
        if (binding.swipeRefreshLayout.isRefreshing) {
            binding.swipeRefreshLayout.isRefreshing = false
        }
        binding.loadingStateView.showError(
            contentView = binding.swipeRefreshLayout,
            error = R.string.screen_loading_failed_description,
            errorTitle = R.string.page_loading_failed_title,
            side = telecastsAdapter.items.size > 0,
            showButton = true
        )
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Re-reads the column count after a rotation or other change, then rebinds every item so
        // each cell fits the new span count.
        val newColumnCount = resources.getInteger(R.integer.dvr_column_count)
        (binding.itemsRecyclerView.layoutManager as GridLayoutManager).spanCount = newColumnCount
        telecastsAdapter.notifyItemRangeChanged(0, telecastsAdapter.items.size)
    }
}
