/*
 * Shows the channels of one category as a three-column Leanback grid on TV and opens the player
 * for the channel the user clicks. `create` stores the category id, the category name and the card
 * style in the arguments, and the `args` delegates read them back. `onCreate` injects dependencies
 * and builds the grid and its adapter. `onViewCreated` finds the dock and loading view, attaches
 * to the presenter and requests the first load. The presenter then drives the screen through
 * `showLoading`, `showError` and `showContent` until `onDestroyView` detaches it.
 */
package tv.beltenia.app.tv.channels.fragments

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.leanback.app.VerticalGridSupportFragment
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.FocusHighlight
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.VerticalGridPresenter
import javax.inject.Inject
import tv.beltenia.app.App
import tv.beltenia.app.R
import tv.beltenia.app.analytics.Crashlytics
import tv.beltenia.app.auth.contracts.AuthManagerContract
import tv.beltenia.app.base.PreferencesContract
import tv.beltenia.app.base.extensions.args
import tv.beltenia.app.base.extensions.gone
import tv.beltenia.app.base.extensions.visible
import tv.beltenia.app.base.utils.PicassoContract
import tv.beltenia.app.channels.contracts.ChannelsContract
import tv.beltenia.app.channels.models.Channel
import tv.beltenia.app.tv.base.fragments.TvLoadingStateView
import tv.beltenia.app.tv.base.utils.replaceFragment
import tv.beltenia.app.tv.channels.itempresenters.ChannelItemPresenter
import tv.beltenia.app.tv.player.fragments.ChannelPlayerFragment
import tv.beltenia.app.tv.serials.itempresenters.SerialChannelItemPresenter

class ChannelsGridFragment : VerticalGridSupportFragment(), ChannelsContract.View {

    companion object {
        private const val CATEGORY_ID_EXTRA = "CATEGORY_ID_EXTRA"
        private const val CATEGORY_NAME_EXTRA = "CATEGORY_NAME_EXTRA"
        private const val USE_SERIAL_CARD_EXTRA = "USE_SERIAL_CARD_EXTRA"

        /**
         * Builds a fragment whose arguments bundle holds all three extras, so the `args` delegates
         * below can find each key.
         */
        fun create(categoryId: String, categoryName: String, useSerialCard: Boolean) =
            ChannelsGridFragment().apply {
                arguments = bundleOf(
                    CATEGORY_ID_EXTRA to categoryId,
                    CATEGORY_NAME_EXTRA to categoryName,
                    USE_SERIAL_CARD_EXTRA to useSerialCard
                )
            }
    }

    @Inject
    lateinit var preferences: PreferencesContract

    @Inject
    lateinit var authManager: AuthManagerContract
    @Inject
    lateinit var picasso: PicassoContract

    @Inject
    lateinit var presenter: ChannelsContract.Presenter

    /**
     * Read from the arguments bundle, so they are only usable once `create` has set the arguments.
     */
    private val categoryId: String by args(CATEGORY_ID_EXTRA)
    private val categoryName: String by args(CATEGORY_NAME_EXTRA)
    private val useSerialCard: Boolean by args(USE_SERIAL_CARD_EXTRA)

    private lateinit var itemsAdapter: ArrayObjectAdapter

    private lateinit var browseGridDock: View
    private lateinit var loadingStateView: TvLoadingStateView

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs first, so `authManager`, `picasso` and `preferences` are already set when
        // the adapter is built below.
        App.component.inject(this)
        super.onCreate(savedInstanceState)
        Crashlytics.trackScreen(this, "categoryId" to categoryId, "useSerialCard" to useSerialCard)

        title = categoryName

        // Focused cards zoom slightly, and the `false` turns off the focus dimmer.
        gridPresenter = VerticalGridPresenter(FocusHighlight.ZOOM_FACTOR_XSMALL, false).apply {
            numberOfColumns = 3
        }

        // `useSerialCard` picks the card presenter for every item in the grid. Both presenters get
        // the satellite flag, and only the plain channel card also gets `preferences`.
        itemsAdapter = ArrayObjectAdapter(
            if (useSerialCard) {
                SerialChannelItemPresenter(requireContext(), authManager.isSatellite(), picasso)
            } else {
                ChannelItemPresenter(requireContext(), authManager.isSatellite(), picasso, preferences)
            }
        )
        adapter = itemsAdapter

        onItemViewClickedListener = OnItemViewClickedListener { _, item, _, _ ->
            val channel = item as Channel
            activity?.replaceFragment(ChannelPlayerFragment.create(channel.id, channel.category))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // These views exist only after the view is created. Until then they are unset `lateinit`
        // fields, so a `show*` call before this point would throw.
        browseGridDock = view.findViewById(R.id.browse_grid_dock)

        loadingStateView = view.findViewById(R.id.loadingStateView)
        // A manual refresh reloads the same category with `isRefresh = true`.
        loadingStateView.setOnRefreshListener { presenter.load(isRefresh = true, categoryId = categoryId) }

        // Attaching first gives the presenter a view to report the load result to.
        presenter.attachView(this)
        presenter.load(isRefresh = false, categoryId = categoryId)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaching stops the presenter from calling into views that belong to the destroyed
        // layout.
        presenter.detachView()
    }

    override fun showToast(messageRes: Int) {
        context?.let {
            Toast.makeText(it, messageRes, Toast.LENGTH_SHORT).apply { show() }
        }
    }

    override fun showLoading(isRefresh: Boolean) {
        // The grid is hidden while the loading view shows progress. It becomes visible again only
        // in `showContent`.
        browseGridDock.gone()
        loadingStateView.setLoading(true)
    }

    override fun showError() {
        browseGridDock.gone()
        loadingStateView.setError()
    }

    override fun showContent(data: List<Channel>) {
        browseGridDock.visible()
        loadingStateView.setLoading(false)
        itemsAdapter.clear()
        // Replaces the whole grid with the latest list. With no diff callback, no item-level
        // change animation is computed.
        itemsAdapter.setItems(data, null)
    }

    override fun showPromo(promo: Channel.Response.Promo) {
        // NOTE: not supported for TV
    }
}
