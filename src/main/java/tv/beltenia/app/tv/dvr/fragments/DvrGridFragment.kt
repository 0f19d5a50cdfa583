/*
 * Shows the telecasts of one DVR category in a four-column Leanback grid, fed by
 * DvrSubcategoryPresenter through the showContent, appendContent, showLoading and showError
 * callbacks. When the category has subcategories, the grid starts with a select-category tile, a
 * tile naming the current subcategory and spacer cells. selectedCategoryId and
 * selectedCategoryName hold the current choice and are used for loading, paging and analytics. The
 * presenter is created in onCreate, attached in onViewCreated, loaded in every onResume and
 * detached in onDestroyView. Clicking the select tile opens DvrSelectCategoryFragment, and
 * clicking a telecast opens the channel player.
 */
package tv.beltenia.app.tv.dvr.fragments

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.leanback.app.VerticalGridSupportFragment
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ClassPresenterSelector
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.OnItemViewSelectedListener
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.Row
import androidx.leanback.widget.RowPresenter
import androidx.leanback.widget.VerticalGridPresenter
import tv.beltenia.app.App
import tv.beltenia.app.R
import tv.beltenia.app.analytics.Crashlytics
import tv.beltenia.app.analytics.YandexMetricaContract
import tv.beltenia.app.base.extensions.args
import tv.beltenia.app.base.extensions.dimen
import tv.beltenia.app.base.extensions.setFragmentResultListener
import tv.beltenia.app.base.extensions.visible
import tv.beltenia.app.dvr.contracts.DvrSubcategoryContract
import tv.beltenia.app.dvr.models.DvrCategory
import tv.beltenia.app.dvr.models.DvrTelecast
import tv.beltenia.app.dvr.presenters.DvrSubcategoryPresenter
import tv.beltenia.app.tv.base.TvActionsPopup
import tv.beltenia.app.tv.base.fragments.TvLoadingStateView
import tv.beltenia.app.tv.base.itempresenters.SpaceItem
import tv.beltenia.app.tv.base.itempresenters.SpaceItemPresenter
import tv.beltenia.app.tv.base.utils.VerticalGridPaging
import tv.beltenia.app.tv.base.utils.addFragment
import tv.beltenia.app.tv.base.utils.replaceFragment
import tv.beltenia.app.tv.dvr.itempresenters.DvrCategoryItem
import tv.beltenia.app.tv.dvr.itempresenters.DvrCategoryItemPresenter
import tv.beltenia.app.tv.dvr.itempresenters.DvrSelectCategoryItem
import tv.beltenia.app.tv.dvr.itempresenters.DvrSelectCategoryItemPresenter
import tv.beltenia.app.tv.dvr.itempresenters.DvrTelecastItemPresenter
import tv.beltenia.app.tv.main.TvMainActivity
import tv.beltenia.app.tv.player.fragments.ChannelPlayerFragment

class DvrGridFragment : VerticalGridSupportFragment(), DvrSubcategoryContract.View {

    companion object {
        /**
         * Number of SpaceItem cells added after the two header tiles; with 2 spacers plus 2 tiles
         * the header fills exactly one 4-column row, so telecasts start at index 4.
         */
        private const val AMOUNT_OF_SPACERS = 2

        fun create(category: DvrCategory) = DvrGridFragment().apply {
            arguments = bundleOf("category" to category)
        }
    }

    /**
     * Read from the "category" argument that create puts into the bundle.
     */
    val category: DvrCategory by args()

    lateinit var presenter: DvrSubcategoryPresenter
    internal lateinit var yandexMetrica: YandexMetricaContract
    private lateinit var itemsAdapter: ArrayObjectAdapter
    private lateinit var browseGridDock: View
    private lateinit var loadingStateView: TvLoadingStateView

    internal var isFirstLineSelected: Boolean = true
    internal lateinit var selectedCategoryId: String
    internal lateinit var selectedCategoryName: String

    /**
     * The presenter and analytics are assigned before super.onCreate, so they already exist when
     * any base-class lifecycle code runs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        val appComponent = App.component

        presenter = DvrSubcategoryPresenter(appComponent.dvrSubcategoriesRepository)
        yandexMetrica = appComponent.yandexMetrica()

        super.onCreate(savedInstanceState)

        Crashlytics.trackScreen(this, "categoryId" to category.id)

        selectedCategoryId = category.id
        // The grid starts on the whole category: its own id, shown under the "all" label.
        selectedCategoryName = getString(R.string.all)

        title = category.name

        gridPresenter = VerticalGridPresenter().apply {
            numberOfColumns = 4
        }

        val classPresenterSelector = ClassPresenterSelector().apply {
            addClassPresenter(DvrSelectCategoryItem::class.java, DvrSelectCategoryItemPresenter(requireContext()))
            addClassPresenter(DvrCategoryItem::class.java, DvrCategoryItemPresenter(requireContext()))
            addClassPresenter(SpaceItem::class.java, SpaceItemPresenter(requireContext()))
            // Each telecast card gets a popup factory whose single action is channel info for that
            // telecast.
            addClassPresenter(DvrTelecast::class.java, DvrTelecastItemPresenter(requireContext()) { rootView, telecast ->
                val actions = listOf(TvActionsPopup.Action(R.string.channel_info, null, ChannelInfoAction(this@DvrGridFragment, telecast)))
                TvActionsPopup(rootView, true, actions)
            })
        }

        itemsAdapter = ArrayObjectAdapter(classPresenterSelector)
        adapter = itemsAdapter

        // Paging asks for the next page of whichever subcategory is currently selected; it is
        // driven by the selection listener below.
        val paging = VerticalGridPaging(itemsAdapter) {
            presenter.loadNext(selectedCategoryId)
        }

        setOnItemViewSelectedListener(
            OnItemViewSelectedListener { _: Presenter.ViewHolder?, item: Any?, _: RowPresenter.ViewHolder?, _: Row? ->
                paging.onItemSelected(item)
                val index = itemsAdapter.indexOf(item)
                // With AMOUNT_OF_SPACERS = 2 the range is 5..<8, so the flag is true only for
                // indices 5, 6 and 7; an item not in the adapter gives indexOf -1 and so false.
                isFirstLineSelected = index in (AMOUNT_OF_SPACERS * 2 + 1)..<(AMOUNT_OF_SPACERS * 4)
            })

        onItemViewClickedListener =
            OnItemViewClickedListener { _: Presenter.ViewHolder?, item: Any?, _: RowPresenter.ViewHolder?, _: Row? ->
                when (item) {
                    is DvrSelectCategoryItem -> {
                        activity?.apply {
                            addFragment(DvrSelectCategoryFragment().apply {
                                arguments = bundleOf(
                                    "CATEGORY_EXTRA" to this@DvrGridFragment.category,
                                    "SELECTED_CATEGORY_ID_EXTRA" to this@DvrGridFragment.selectedCategoryId
                                )
                            })
                        }
                    }

                    is DvrTelecast -> {
                        // Analytics are sent before navigation with the category name, the
                        // selected subcategory label and the channel id.
                        yandexMetrica.dvrOpenPlayer(
                            category.name,
                            selectedCategoryName,
                            item.channelId,
                            false
                        )
                        // A telecast that hasn't ended yet is opened without a start mark
                        val currentTimeStamp = (System.currentTimeMillis() / 1000).toInt()
                        // Times are compared in whole seconds, because the current time is divided
                        // by 1000 and truncated to Int. With now = 1000 and endTimestamp = 1200
                        // the result is -1. With endTimestamp = 900 it is item.startTimestamp.
                        val telecastStartTimestamp = if (currentTimeStamp < item.endTimestamp) {
                            -1
                        } else {
                            item.startTimestamp
                        }

                        activity?.apply {
                            replaceFragment(
                                ChannelPlayerFragment.create(
                                    telecastStartTimestamp,
                                    item.channelId,
                                    null
                                )
                            )
                        }
                    }
                }

            }

        // The key listener is installed only when subcategories exist, which is the same condition
        // that adds the header tiles in showContent.
        if (!category.subcategories.isNullOrEmpty()) {
            (activity as? TvMainActivity)?.onKeyListener = DvrGridKeyListener(this)
        }

        // The listener is registered on the activity under DvrSelectCategoryFragment.RESULT_KEY,
        // the same host that addFragment uses to show the selection screen.
        activity?.setFragmentResultListener(
            DvrSelectCategoryFragment.RESULT_KEY,
            DvrSelectCategoryResultListener(this)
        )
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume without forcing a refresh.
        presenter.load(selectedCategoryId, refresh = false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        browseGridDock = view.findViewById(R.id.browse_grid_dock)
        loadingStateView = view.findViewById(R.id.loadingStateView)

        // A manual retry from the loading view forces a refresh of the current subcategory.
        loadingStateView.setOnRefreshListener {
            presenter.load(
                subcategoryId = selectedCategoryId,
                refresh = true
            )
        }

        // Attached only after browseGridDock and loadingStateView are found, because every view
        // callback uses them; onDestroyView detaches to match.
        presenter.attachView(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.detachView()
    }

    /**
     * Inserting at the current size appends the page; an empty page returns early and leaves the
     * adapter untouched.
     */
    override fun appendContent(data: List<DvrTelecast>) {
        val currentResult = itemsAdapter.size()
        val nextResultCount = data.size
        if (nextResultCount == 0) {
            return
        }
        itemsAdapter.addAll(currentResult, data)
    }

    /**
     * Rebuilds the whole list: the header tiles if the category has subcategories, then the given
     * telecasts. The diff callback lets the adapter apply only the changes.
     */
    override fun showContent(data: List<DvrTelecast>) {
        browseGridDock.visible()
        loadingStateView.setLoading(false)

        val newItems = mutableListOf<Any>()
        if (!category.subcategories.isNullOrEmpty()) {
            val selectCategoryItem = DvrSelectCategoryItem()
            val name = selectedCategoryName
            // The tile shows the current selection label, which starts as the "all" string.
            val categoryItem = DvrCategoryItem(name = name)
            newItems.add(selectCategoryItem)
            newItems.add(categoryItem)

            for (i in 0..<AMOUNT_OF_SPACERS) {
                // Each spacer takes the telecast card width and the genre button height, falling
                // back to 0 when the fragment has no activity.
                val width = activity?.dimen(R.dimen.lb_dvr_telecast_card_width) ?: 0
                val height = activity?.dimen(R.dimen.lb_dvr_genre_button_card_height) ?: 0
                val space = SpaceItem(width = width, height = height)
                newItems.add(space)
            }
        }
        newItems.addAll(data)

        val listRowDiffCallback = ListRowDiffCallback()
        itemsAdapter.setItems(newItems, listRowDiffCallback)
    }

    override fun showLoading() {
        // The second argument tells the loading view whether items are already on screen.
        loadingStateView.showLoading(browseGridDock, itemsAdapter.size() > 0)
    }

    override fun showError() {
        loadingStateView.showError(browseGridDock, itemsAdapter.size() > 0)
    }
}
