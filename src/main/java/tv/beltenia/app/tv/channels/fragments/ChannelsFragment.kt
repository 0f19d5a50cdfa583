/*
 * Shows a leanback rows feed of banners and channel rows, driven by an MVP presenter that loads
 * data and calls back showLoading, showError and showContent. onCreate builds the row presenter,
 * the feed adapter and the click and key handlers. onResume sets the selection listener, attaches
 * the banner helper and reloads; onPause clears the listener, detaches banners, dismisses the
 * popup and stops reordering. A long press on a channel opens an actions popup, but only for
 * channels bound while the user is authorized. While the adapter is reordering, the activity key
 * listener and the click listener steer input to moving the channel. Category arguments from
 * createArgs select a matching row once content arrives and are then removed.
 */
package tv.beltenia.app.tv.channels.fragments

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.leanback.widget.FocusHighlight
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.leanback.widget.ListRowPresenter
import javax.inject.Inject
import tv.beltenia.app.App
import tv.beltenia.app.R
import tv.beltenia.app.analytics.Crashlytics
import tv.beltenia.app.auth.contracts.AuthManagerContract
import tv.beltenia.app.banners.Banner
import tv.beltenia.app.base.PreferencesContract
import tv.beltenia.app.base.extensions.gone
import tv.beltenia.app.base.extensions.visible
import tv.beltenia.app.base.utils.PicassoContract
import tv.beltenia.app.base.utils.TimeSynchronizer
import tv.beltenia.app.channels.models.Channel
import tv.beltenia.app.channels.models.Telecast
import tv.beltenia.app.tv.banners.BannersHelper
import tv.beltenia.app.tv.base.TvActionsPopup
import tv.beltenia.app.tv.base.fragments.MvpRowsSupportFragment
import tv.beltenia.app.tv.base.itempresenters.BaseRowPresenter
import tv.beltenia.app.tv.base.utils.replaceFragment
import tv.beltenia.app.tv.channels.adapters.ChannelsFeedAdapter
import tv.beltenia.app.tv.channels.contracts.ChannelsContract
import tv.beltenia.app.tv.channels.models.ChannelsRow
import tv.beltenia.app.tv.main.TvMainActivity
import tv.beltenia.app.tv.main.fragments.OnRowSelectedListener
import tv.beltenia.app.tv.main.fragments.OnScrollToTopListener
import tv.beltenia.app.tv.main.fragments.TitleHeightProvider
import tv.beltenia.app.tv.player.fragments.ChannelPlayerFragment

class ChannelsFragment : MvpRowsSupportFragment<ChannelsContract.View, ChannelsContract.Presenter>(),
    OnScrollToTopListener, ChannelsContract.View {

    companion object {
        fun create() = ChannelsFragment()

        /**
         * These keys must match the ones read by pendingCategoryId and pendingCategoryName and
         * removed in selectRowIfNeed. categoryName may be null, leaving matching to the id alone.
         */
        fun createArgs(categoryId: String, categoryName: String?) = bundleOf(
            "CATEGORY_ID_EXTRA" to categoryId,
            "CATEGORY_NAME_EXTRA" to categoryName,
        )
    }

    @Inject
    lateinit var authManager: AuthManagerContract

    @Inject
    lateinit var picasso: PicassoContract

    @Inject
    lateinit var bannersHelper: BannersHelper

    @Inject
    lateinit var preferences: PreferencesContract

    /**
     * Replaced on each long press and kept so that onPause can dismiss a popup still on screen.
     */
    private var tvActionsPopup: TvActionsPopup? = null

    private lateinit var channelsFeedAdapter: ChannelsFeedAdapter

    /**
     * Read from the arguments on every access, so it becomes null once selectRowIfNeed removes the
     * key.
     */
    private val pendingCategoryId: String?
        get() = arguments?.getString("CATEGORY_ID_EXTRA", null)

    private val pendingCategoryName: String?
        get() = arguments?.getString("CATEGORY_NAME_EXTRA", null)

    @Inject
    override lateinit var presenter: ChannelsContract.Presenter

    override fun showToast(messageRes: Int) {
        context?.let { Toast.makeText(it, messageRes, Toast.LENGTH_SHORT).apply { show() } }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so the injected fields, presenter included, are
        // set before the base onCreate and the code below use them.
        App.component.inject(this)
        super.onCreate(savedInstanceState)

        Crashlytics.trackScreen(this, "categoryId" to pendingCategoryId)

        // ZOOM_FACTOR_NONE turns off focus zoom. The long press listener is attached in
        // onItemBind, so only channels bound while authorized get one from this code.
        val channelPresenter = object : BaseRowPresenter(FocusHighlight.ZOOM_FACTOR_NONE) {
            override fun onItemBind(viewHolder: ItemBridgeAdapter.ViewHolder) {
                val content = viewHolder.item
                if (content is Channel && authManager.isAuthorized()) {
                    viewHolder.itemView.setOnLongClickListener {
                        val actions = mutableListOf<TvActionsPopup.Action>()

                        // The favorite action is chosen from presenter.isFavorite when the long
                        // press happens, not at bind time, so it reflects the current favorite
                        // state.
                        actions.add(
                            if (presenter.isFavorite(content))
                                TvActionsPopup.Action(R.string.favorite_remove) { presenter.removeFromFavorites(content.id) }
                            else
                                TvActionsPopup.Action(R.string.favorite_add) { presenter.addToFavorites(content.id) }
                        )

                        // The info action is offered only when one of today's telecasts covers the
                        // current synced time.
                        getPlayingTelecast(content.todayTelecasts)?.let { telecast ->
                            actions.add(
                                TvActionsPopup.Action(R.string.channel_info) {
                                    activity?.replaceFragment(
                                        TvTelecastDetailsFragment.create(
                                            telecast.id,
                                            content.id,
                                            -1,
                                            telecast.hasDvr,
                                        )
                                    )
                                }
                            )
                        }

                        // Reordering is offered only for channels in the favorite category, whose
                        // order changes are reported through onSwapFavoriteChannel to
                        // presenter.setFavoriteOrder.
                        if (content.isFavoriteCategory) {
                            actions.add(TvActionsPopup.Action(R.string.channels_reorder) {
                                channelsFeedAdapter.startReordering(content)
                            })
                        }

                        tvActionsPopup = TvActionsPopup(viewHolder.itemView, false, actions)

                        // Returning true consumes the long press, so no click is performed after
                        // it.
                        return@setOnLongClickListener true
                    }
                }
            }
        }

        // showEpg is read once, here, from authManager.isSatellite(). onSwapFavoriteChannel is the
        // callback the adapter uses to report a channel and its new order.
        channelsFeedAdapter = ChannelsFeedAdapter(
            rowPresenter = channelPresenter,
            context = requireContext(),
            picasso = picasso,
            preferences = preferences,
            showEpg = authManager.isSatellite(),
            onSwapFavoriteChannel = { channel, order ->
                presenter.setFavoriteOrder(channel.id, order)
            }
        )

        adapter = channelsFeedAdapter

        // While reordering, any click, including the select key that the key listener passes on,
        // only ends reordering.
        setOnItemViewClickedListener { _, item, _, _ ->
            if (channelsFeedAdapter.isReordering) {
                channelsFeedAdapter.stopReordering()
                return@setOnItemViewClickedListener
            }

            when (item) {
                is Banner -> {
                    // The click is logged before the deeplink is opened through the activity.
                    bannersHelper.logBannerClick("tv", item)
                    TvMainActivity.startActivity(requireContext(), item.deeplink)
                }
                is Channel -> activity?.replaceFragment(ChannelPlayerFragment.create(item.id, item.category))
            }
        }

        (activity as? TvMainActivity)?.setOnKeyListener { keyCode ->
            if (channelsFeedAdapter.isReordering) {
                // During reordering the left and right keys move the channel and up and down are
                // swallowed to keep focus in the row. Select is passed on with reordering still on,
                // so the click that follows ends it instead of opening the channel. Any other key
                // ends reordering and is passed on, so back still works.
                when (keyCode) {
                    KeyEvent.KEYCODE_DPAD_LEFT -> {
                        channelsFeedAdapter.reorderLeft()
                    }
                    KeyEvent.KEYCODE_DPAD_RIGHT -> {
                        channelsFeedAdapter.reorderRight()
                    }
                    KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_DOWN -> {
                        // do nothing
                    }
                    KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_ENTER -> {
                        return@setOnKeyListener false
                    }
                    else -> {
                        channelsFeedAdapter.stopReordering()
                        return@setOnKeyListener false
                    }
                }
                // Keys handled above are consumed, so default focus movement does not also run.
                return@setOnKeyListener true
            }

            // Outside reordering no key is consumed.
            false
        }
    }

    private fun updateContentTopPadding() {
        // Top padding is the parent's title height, or 0 when the parent is not a
        // TitleHeightProvider, which keeps the list below the title. This runs in both
        // onViewCreated and onResume.
        containerList.setPadding(
            containerList.paddingLeft,
            (parentFragment as? TitleHeightProvider)?.getTitleHeight() ?: 0,
            containerList.paddingRight,
            containerList.paddingBottom,
        )
    }

    /**
     * Returns the first telecast whose half-open range [startTime, endTime) holds the synced
     * timestamp. At 1000, a telecast from 900 to 1000 is skipped and one from 1000 to 1100
     * matches. An empty list or a gap gives null.
     */
    private fun getPlayingTelecast(telecasts: List<Telecast>): Telecast? {
        val timestamp = TimeSynchronizer.timestamp()

        return telecasts.firstOrNull {
            timestamp >= it.startTime && timestamp < it.endTime
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        updateContentTopPadding()

        loadingStateView.setOnRefreshListener {
            presenter.load()
        }

        // When focus leaves the list, reordering ends so it cannot stay on while input goes
        // elsewhere.
        containerList.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                channelsFeedAdapter.stopReordering()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        presenter.onStart()
    }

    override fun onResume() {
        super.onResume()

        updateContentTopPadding()

        // Set on every resume and cleared in onPause. Each selection reports the row position to
        // the parent with true; for a banner, it also stores the focused position inside the
        // banner row.
        setOnItemViewSelectedListener { _, item, rowViewHolder, _ ->
            (parentFragment as? OnRowSelectedListener)?.onRowSelected(selectedPosition, true)
            when (item) {
                is Banner -> {
                    val selectedBannerPosition = (rowViewHolder as ListRowPresenter.ViewHolder).gridView.selectedPosition
                    bannersHelper.setSelectedBannerPosition("tv", selectedBannerPosition)
                }
            }
        }

        (parentFragment as? OnRowSelectedListener)?.onRowSelected(selectedPosition, false)
        // Attached here and detached in onPause, so banners are handled only while the fragment is
        // resumed.
        bannersHelper.attach(this)
        // Loading on every resume refreshes the feed each time the screen returns.
        presenter.load()
    }

    override fun onPause() {
        super.onPause()
        // Cleared so that selection events while paused reach neither the parent nor the banner
        // helper.
        onItemViewSelectedListener = null
        bannersHelper.detach()
        tvActionsPopup?.dismiss()
        // Ending reordering here means it never carries over once the screen is left.
        channelsFeedAdapter.stopReordering()
    }

    override fun onStop() {
        super.onStop()
        presenter.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The activity outlives this fragment; the key listener set in onCreate is removed here.
        (activity as? TvMainActivity)?.setOnKeyListener(null)
    }

    override fun onScrollToTop() {
        setSelectedPosition(0, true)
    }

    override fun showLoading() {
        // The full loading state appears only while the adapter is empty. With 3 items already
        // shown, a reload calls setLoading(false) and keeps the content visible.
        val isFirstLoading = channelsFeedAdapter.size() == 0
        loadingStateView.setLoading(isFirstLoading)
    }

    override fun showError() {
        // The list is hidden here; showContent makes it visible again.
        containerList.gone()
        loadingStateView.setError()
    }

    /**
     * After an error, this brings the list back, ends loading, gives the same banners to both the
     * adapter and the helper, then tries to preselect the pending category.
     */
    override fun showContent(banners: List<Banner>?, channelRows: List<ChannelsRow>) {
        containerList.visible()
        loadingStateView.setLoading(false)
        channelsFeedAdapter.setItems(banners, channelRows)
        bannersHelper.setBannerData("tv", banners)
        selectRowIfNeed(channelRows)
    }

    /**
     * A row matches on category id or on name, and the first match wins. It is selected, and both
     * keys are removed so later reloads do not jump back to it. With no match, the arguments stay
     * and are tried again on the next showContent.
     */
    private fun selectRowIfNeed(channelRows: List<ChannelsRow>) {
        channelRows.forEachIndexed { index, row ->
            val categoryFound = row.category.id == pendingCategoryId ||
                row.category.name == pendingCategoryName

            if (categoryFound) {
                selectedPosition = index
                arguments?.remove("CATEGORY_ID_EXTRA")
                arguments?.remove("CATEGORY_NAME_EXTRA")
                return
            }
        }
    }

}
