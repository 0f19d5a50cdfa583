/*
 * Shows radio stations in a four-column leanback grid on TV, driven by a presenter that reports
 * loading, content, error and the playing station back through the view callbacks. onCreate
 * injects dependencies, restores the selected position and builds the station adapter;
 * onViewCreated wraps that adapter in an ItemBridgeAdapter, wires clicks and selection tracking,
 * then attaches the presenter; onResume starts a load. The selected position is shared with the
 * parent fragment as a row index whenever it changes. A click opens the player when the user is
 * authorized, otherwise a login screen that carries the same station.
 */
package tv.beltenia.app.tv.radio

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.leanback.widget.FocusHighlight
import androidx.leanback.widget.FocusHighlightHelper
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.leanback.widget.OnChildViewHolderSelectedListener
import androidx.leanback.widget.VerticalGridView
import androidx.recyclerview.widget.RecyclerView

import javax.inject.Inject

import tv.beltenia.app.App
import tv.beltenia.app.R
import tv.beltenia.app.analytics.Crashlytics
import tv.beltenia.app.analytics.YandexMetrica
import tv.beltenia.app.auth.contracts.AuthManagerContract
import tv.beltenia.app.base.PreferencesContract
import tv.beltenia.app.base.ViewModelFactory
import tv.beltenia.app.base.extensions.visible
import tv.beltenia.app.radio.list.RadioListPresenter
import tv.beltenia.app.radio.list.RadioListView
import tv.beltenia.app.tv.auth.fragments.TvAuthDestination
import tv.beltenia.app.tv.auth.fragments.TvLoginFragment
import tv.beltenia.app.tv.base.fragments.TvLoadingStateView
import tv.beltenia.app.tv.base.utils.replaceFragment
import tv.beltenia.app.tv.main.fragments.OnRowSelectedListener
import tv.beltenia.app.tv.main.fragments.OnScrollToTopListener
import tv.beltenia.app.tv.main.fragments.TitleHeightProvider

class RadioListFragment : Fragment(), RadioListView, OnScrollToTopListener {

    /**
     * Created lazily on first access, so it must not be touched before onCreate has injected
     * viewModelFactory.
     */
    private val presenter: RadioListPresenter by viewModels {
        viewModelFactory
    }

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    @Inject
    lateinit var authManager: AuthManagerContract

    @Inject
    lateinit var preferences: PreferencesContract

    private lateinit var loadingStateView: TvLoadingStateView

    /**
     * Lives as long as the fragment, unlike the grid and bridge adapter below, which belong to the
     * view and are cleared in onDestroyView.
     */
    private lateinit var radioListAdapter: RadioListAdapter

    private var stationGrid: VerticalGridView? = null
    private var bridgeAdapter: ItemBridgeAdapter? = null

    /**
     * Flat index into the grid; dividing by 4 gives the row, e.g. position 9 is row 2.
     */
    private var selectedStationPosition: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so the lateinit fields are set before anything else
        // in the fragment uses them.
        App.component.inject(this)
        super.onCreate(savedInstanceState)
        Crashlytics.trackScreen(this)

        // Falls back to 0 on first creation, when there is no saved state.
        selectedStationPosition = savedInstanceState?.getInt(SELECTED_STATION) ?: 0
        radioListAdapter = RadioListAdapter(requireContext(), preferences.tvIsLightTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.tv_fragment_radio_list, container, false)
    }

    override fun onDestroyView() {
        // The presenter is detached first, so its callbacks no longer arrive while the grid and
        // adapters are being released below.
        presenter.detachView()
        stationGrid?.adapter = null
        bridgeAdapter?.setAdapter(null)
        bridgeAdapter = null
        stationGrid = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        updateContentTopPadding()
        // The grid shows four stations per row
        (parentFragment as? OnRowSelectedListener)?.onRowSelected(selectedStationPosition / 4, hasFocus = false, this)
        // Runs on every resume with isRefresh false; a refresh is only requested from the loading
        // state view.
        presenter.load(isRefresh = false)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt(SELECTED_STATION, selectedStationPosition)
    }

    override fun onScrollToTop() {
        // Moves to the first station with scrolling animation.
        stationGrid?.setSelectedPositionSmooth(0)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        stationGrid = view.findViewById<VerticalGridView>(R.id.stationsView).apply {
            setNumColumns(4)
            // Removing the item animator turns off item change animations when the station list or
            // the playing station updates.
            itemAnimator = null
        }
        bridgeAdapter = ItemBridgeAdapter(radioListAdapter).apply {
            setAdapterListener(object : ItemBridgeAdapter.AdapterListener() {
                override fun onBind(viewHolder: ItemBridgeAdapter.ViewHolder) {
                    // Each bind sets a new listener on the item view, replacing the one left on a
                    // recycled view. A click does nothing unless the bound item is a
                    // RadioStationItem with a station and the fragment is resumed.
                    viewHolder.viewHolder.view.setOnClickListener {
                        (viewHolder.item as? RadioStationItem)?.radioStation?.let { radioStation ->
                            if (isResumed) {
                                if (authManager.isAuthorized()) {
                                    activity?.replaceFragment(
                                        RadioPlayerFragment.create(
                                            radioStationId = radioStation.id,
                                            radioPlaybackSource = YandexMetrica.RadioPlaybackSource.LIST
                                        )
                                    )
                                } else {
                                    // The login destination holds the station id and list source,
                                    // so the player can be opened for this station after
                                    // authorization.
                                    activity?.replaceFragment(
                                        TvLoginFragment.create(
                                            destination = TvAuthDestination.RadioPlayer(
                                                radioStationId = radioStation.id,
                                                source = YandexMetrica.RadioPlaybackSource.LIST,
                                                resumeIfSameStation = false
                                            )
                                        )
                                    )
                                }
                            }
                        }
                    }
                }
            })
            // Zooms the focused item slightly; the false argument turns off dimming of unfocused
            // items.
            FocusHighlightHelper.setupBrowseItemFocusHighlight(
                this,
                FocusHighlight.ZOOM_FACTOR_XSMALL,
                false,
            )
        }
        stationGrid?.apply {
            adapter = bridgeAdapter
            // Restores the saved selection.
            setSelectedPosition(selectedStationPosition)
            addOnChildViewHolderSelectedListener(object :
                OnChildViewHolderSelectedListener() {
                override fun onChildViewHolderSelected(
                    parent: RecyclerView,
                    child: RecyclerView.ViewHolder?,
                    position: Int,
                    subposition: Int
                ) {
                    // Negative positions are skipped so the stored selection is not lost.
                    // Otherwise the row is reported with the grid's own focus state.
                    if (position >= 0) {
                        selectedStationPosition = position
                        val hasFocus = hasFocus()
                        (parentFragment as? OnRowSelectedListener)?.onRowSelected(selectedStationPosition / 4, hasFocus, this@RadioListFragment)
                    }
                }
            })
        }
        loadingStateView = view.findViewById<TvLoadingStateView>(R.id.loadingStateView).apply {
            // A refresh from the loading state view reloads with isRefresh true.
            setOnRefreshListener { presenter.load(isRefresh = true) }
        }
        // The top padding is set here and again in onResume with the parent's current title
        // height.
        updateContentTopPadding()
        // Attached last, because the presenter callbacks use the grid and the loading state view
        // set up above.
        presenter.attachView(this)
    }

    override fun setPlayingRadioStation(stationId: String?) {
        radioListAdapter.setPlayingRadioStation(stationId)
    }

    override fun showContent(slug: String?, radioStations: List<RadioStationItem>) {
        stationGrid?.visible()
        loadingStateView.setLoading(false)
        // The grid is made visible and loading hidden before the items are handed to the adapter.
        radioListAdapter.setItems(slug, radioStations)
    }

    override fun showError() {
        stationGrid?.let {
            // Passes whether the adapter already holds stations, so the error state knows if
            // earlier content exists.
            loadingStateView.showError(it, visible = radioListAdapter.size() > 0)
        }
    }

    override fun showLoading() {
        stationGrid?.let {
            // Same rule as showError: the flag is true only when stations are already present.
            loadingStateView.showLoading(it, visible = radioListAdapter.size() > 0)
        }
    }

    /**
     * Only the top padding changes, to the parent's title height, or 0 when the parent is not a
     * TitleHeightProvider; the other sides keep their values.
     */
    private fun updateContentTopPadding() {
        stationGrid?.setPadding(
            stationGrid?.paddingLeft ?: 0,
            (parentFragment as? TitleHeightProvider)?.getTitleHeight() ?: 0,
            stationGrid?.paddingRight ?: 0,
            stationGrid?.paddingBottom ?: 0
        )
    }

    companion object {
        /**
         * Bundle key for the selected position written in onSaveInstanceState and read in
         * onCreate.
         */
        private const val SELECTED_STATION = "selected_station"
    }
}
