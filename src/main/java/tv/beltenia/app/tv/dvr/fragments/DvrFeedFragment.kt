/*
 * Shows DVR categories as leanback rows: onCreate builds a presenter selector for info-banner rows
 * and telecast list rows, wraps it in DvrFeedAdapter, and sends clicks either to the channel
 * player or to a category grid. The injected presenter is asked to load on every resume and on
 * refresh, and showContent, showLoading and showError are the view callbacks that fill the adapter
 * or the loading state. A category id passed to create is held until the first showContent, which
 * may open that category instead of the feed. Banner dismissal is saved in preferences, and each
 * later setData call gets that flag.
 */
package tv.beltenia.app.tv.dvr.fragments

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.leanback.widget.ClassPresenterSelector
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.OnItemViewSelectedListener
import androidx.leanback.widget.Row
import javax.inject.Inject
import tv.beltenia.app.App
import tv.beltenia.app.R
import tv.beltenia.app.analytics.Crashlytics
import tv.beltenia.app.analytics.YandexMetricaContract
import tv.beltenia.app.base.PreferencesContract
import tv.beltenia.app.base.extensions.args
import tv.beltenia.app.base.extensions.visible
import tv.beltenia.app.dvr.contracts.DvrFeedContract
import tv.beltenia.app.dvr.models.DvrCategory
import tv.beltenia.app.dvr.models.DvrTelecast
import tv.beltenia.app.dvr.presenters.DvrFeedPresenter
import tv.beltenia.app.tv.base.fragments.MvpRowsSupportFragment
import tv.beltenia.app.tv.base.itempresenters.BaseRowPresenter
import tv.beltenia.app.tv.base.utils.replaceFragment
import tv.beltenia.app.tv.base.utils.TitleHelper
import tv.beltenia.app.tv.dvr.adapters.DvrFeedAdapter
import tv.beltenia.app.tv.dvr.adapters.DvrInfoBannerRow
import tv.beltenia.app.tv.dvr.itempresenters.DvrInfoBannerRowPresenter
import tv.beltenia.app.tv.dvr.models.DvrMoreItem
import tv.beltenia.app.tv.main.fragments.OnRowSelectedListener
import tv.beltenia.app.tv.main.fragments.OnScrollToTopListener
import tv.beltenia.app.tv.main.fragments.TitleHeightProvider
import tv.beltenia.app.tv.player.fragments.ChannelPlayerFragment

class DvrFeedFragment : MvpRowsSupportFragment<DvrFeedContract.View, DvrFeedPresenter>(), DvrFeedContract.View, OnScrollToTopListener {

    private val showTitle: Boolean by args(SHOW_TITLE_EXTRA)
    private lateinit var titleHelper: TitleHelper

    @Inject
    lateinit var preferences: PreferencesContract

    @Inject
    internal lateinit var presenter: DvrFeedPresenter

    override fun getPresenter(): DvrFeedPresenter = presenter

    private lateinit var dvrFeedAdapter: DvrFeedAdapter

    /**
     * Held only in memory, not in the arguments bundle; set by create and cleared by the first
     * showContent.
     */
    private var pendingCategoryId: String? = null

    @Inject
    lateinit var yandexMetrica: YandexMetricaContract

    companion object {
        private const val SHOW_TITLE_EXTRA = "SHOW_TITLE_EXTRA"

        fun create(
            categoryId: String?,
            showTitle: Boolean
        ): DvrFeedFragment {
            val fragment = DvrFeedFragment()
            // Only showTitle goes into the arguments; the category id is assigned straight to the
            // field.
            fragment.arguments = bundleOf(Pair(SHOW_TITLE_EXTRA, showTitle))
            fragment.pendingCategoryId = categoryId
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before super.onCreate so the lateinit fields, including the presenter
        // returned by getPresenter, are set before the base class runs its own onCreate.
        App.component.inject(this)
        super.onCreate(savedInstanceState)

        Crashlytics.trackScreen(this)

        val presenterSelector = ClassPresenterSelector().apply {
            addClassPresenter(DvrInfoBannerRow::class.java, DvrInfoBannerRowPresenter {
                // Drop the first info banner row and report the dismissal
                val items = dvrFeedAdapter.unmodifiableList<Any>()
                val itemCount = items.size
                var i = 0
                while (i < itemCount) {
                    if (items[i] is DvrInfoBannerRow) {
                        dvrFeedAdapter.removeItems(i, 1)
                        dvrFeedAdapter.onBannerDismiss()
                        break
                    }
                    i++
                }
            })
            // The long-click listener is attached only to DvrTelecast items; other items in these
            // rows, such as DvrMoreItem, get none.
            addClassPresenter(ListRow::class.java, object : BaseRowPresenter(4) {
                override fun onItemBind(viewHolder: ItemBridgeAdapter.ViewHolder) {
                    val telecast = viewHolder.item as? DvrTelecast
                    if (telecast != null) {
                        viewHolder.itemView.setOnLongClickListener(
                            DvrFeedLongClickListener(
                                this@DvrFeedFragment,
                                viewHolder,
                                telecast
                            )
                        )
                    }
                }
            })
        }

        dvrFeedAdapter = DvrFeedAdapter(
            presenterSelector,
            requireContext(),
            onBannerDismiss = {
                preferences.setDvrFeedBannerDismissed()
            }
        )
        adapter = dvrFeedAdapter

        onItemViewClickedListener = OnItemViewClickedListener { _, item, _, row ->
            when (item) {
                is DvrTelecast -> {
                    // The row's header name is the category name sent to analytics.
                    val categoryName = (row as Row).headerItem.name
                    yandexMetrica.dvrOpenPlayer(categoryName, getString(R.string.all),
                        item.channelId, true)
                    // A telecast that is still on air is played live
                    val time = ((System.currentTimeMillis() / 1000L).toInt()).let { now ->
                        if (now < item.endTimestamp) {
                            -1
                        } else {
                            // For example, with now = 1000, a telecast ending at 1200 gives -1,
                            // while one from 600 to 900 gives 600, so it starts from its
                            // beginning.
                            item.startTimestamp
                        }
                    }
                    activity?.replaceFragment(
                        ChannelPlayerFragment.create(time, item.channelId, null)
                    )
                }
                is DvrMoreItem -> {
                    openCategory(item.category)
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()

        // Cleared while paused; onResume installs an empty listener again.
        onItemViewSelectedListener = null
    }

    override fun onResume() {
        super.onResume()

        updateContentTopPadding()
        onItemViewSelectedListener = OnItemViewSelectedListener { _, _, _, _ ->
        }

        (parentFragment as? OnRowSelectedListener)?.onRowSelected(
            selectedPosition,
            false,
            this
        )
        // Reloads on every resume, so data is refreshed after returning from the player or a grid.
        presenter.load(true)
    }

    override fun onScrollToTop() {
        // Selects the first row with smooth scrolling.
        setSelectedPosition(0, true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        updateContentTopPadding()

        if (showTitle) {
            titleHelper = TitleHelper(this, view, false)
            // With a pending category the first load may navigate away, so the default title is
            // set only when there is none.
            if (pendingCategoryId == null) {
                titleHelper.setTitle(getString(R.string.dvr_watch_now))
            }
        }

        loadingStateView.setOnRefreshListener {
            presenter.load(true)
        }
    }

    override fun showDescription() {
    }

    override fun showContent(data: List<DvrCategory>) {
        // A pending category id is used by the first load only: if that load contains the
        // category, it is opened instead of showing the feed; if not, the feed is shown.
        if (pendingCategoryId != null) {
            val category = data.firstOrNull { it.id == pendingCategoryId }
            // Cleared before opening, so a later load, such as the one on resume after coming
            // back, shows the feed rather than reopening the category.
            pendingCategoryId = null
            if (category != null) {
                openCategory(category)
                return
            }
        }

        containerList.visible()
        loadingStateView.setLoading(false)

        val isBannerDismissed = preferences.dvrFeedBannerDismissed
        // The dismissed flag is passed with the data, so a dismissed banner is not added back.
        dvrFeedAdapter.setData(data, isBannerDismissed)
    }

    override fun showLoading() {
        // The second argument is true only when the adapter already holds rows.
        loadingStateView.showLoading(containerList, dvrFeedAdapter.size() > 0)
    }

    override fun showError() {
        loadingStateView.showError(containerList, dvrFeedAdapter.size() > 0)
    }

    private fun updateContentTopPadding() {
        // Top padding becomes the parent's title height only when the parent implements
        // TitleHeightProvider; otherwise the padding is left as it is.
        val titleHeightProvider = (parentFragment as? TitleHeightProvider)
        if (titleHeightProvider != null) {
            containerList.setPadding(
                containerList.paddingLeft,
                titleHeightProvider.getTitleHeight(),
                containerList.paddingRight,
                containerList.paddingBottom
            )
        }
    }

    private fun openCategory(category: DvrCategory) {
        // Logs the category opening, then replaces the current fragment with the grid for that
        // category.
        yandexMetrica.dvrOpenCategory(category.name, false)
        activity?.replaceFragment(DvrGridFragment.create(category))
    }
}
