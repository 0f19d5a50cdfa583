/*
 * Shows a serial's seasons as tabs over a ViewPager and loads them through an injected presenter,
 * which calls back showLoading, showError and showSeasons. The arguments from create carry the
 * serial id, its title, an optional preselected season and a result key. The selected season id
 * lives on the presenter: it is seeded from saved state or the argument in onViewCreated, updated
 * on each tab selection, and written back in onSaveInstanceState. Loading and error states hide
 * the tabs only while the pager holds no seasons. The toolbar back button posts a result under the
 * given key and then pops the back stack.
 */
package tv.beltenia.app.serials.fragments

import android.os.Bundle
import javax.inject.Inject
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.google.android.material.tabs.TabLayoutMediator
import tv.beltenia.app.App
import tv.beltenia.app.R
import tv.beltenia.app.analytics.Crashlytics
import tv.beltenia.app.base.extensions.args
import tv.beltenia.app.base.extensions.dipF
import tv.beltenia.app.base.extensions.popBackStack
import tv.beltenia.app.base.extensions.setDividerSpacing
import tv.beltenia.app.base.extensions.setFragmentResult
import tv.beltenia.app.base.extensions.setVisible
import tv.beltenia.app.base.mvp.BaseMvpFragment
import tv.beltenia.app.databinding.FragmentSerialDetailsSeasonsBinding
import tv.beltenia.app.serials.adapters.SerialDetailSeasonsTabAdapter
import tv.beltenia.app.serials.adapters.SerialSeasonsTabLayoutAdapter
import tv.beltenia.app.serials.analytics.SerialAnalyticsSource
import tv.beltenia.app.serials.analytics.SerialDetailsAnalyticsContract
import tv.beltenia.app.serials.contracts.SerialSeasonsDetailsContract
import tv.beltenia.app.serials.models.Season
import tv.beltenia.app.serials.presenters.SerialSeasonsDetailsPresenter

class SerialSeasonsDetailsFragment :
    BaseMvpFragment<SerialSeasonsDetailsContract.View, SerialSeasonsDetailsContract.Presenter>(),
    SerialSeasonsDetailsContract.View {
    companion object {
        private const val SERIAL_ID = "SERIAL_ID"
        private const val SERIAL_TITLE = "SERIAL_TITLE"
        private const val SELECTED_SEASON = "SELECTED_SEASON"
        private const val SEASONS_DETAIL_REQUEST = "SEASONS_DETAIL_REQUEST"

        /**
         * selectedSeason may be null and is stored as null in the bundle. dismissResultKey becomes
         * the key passed to setFragmentResult when the toolbar navigation button is tapped.
         */
        fun create(
            serialId: String,
            title: String,
            selectedSeason: String?,
            dismissResultKey: String,
        ): SerialSeasonsDetailsFragment {
            return SerialSeasonsDetailsFragment().apply {
                arguments = bundleOf(
                    SERIAL_ID to serialId,
                    SERIAL_TITLE to title,
                    SELECTED_SEASON to selectedSeason,
                    SEASONS_DETAIL_REQUEST to dismissResultKey
                )
            }
        }
    }

    private val serialId: String by args<String>(SERIAL_ID)
    private val serialTitle: String by args<String>(SERIAL_TITLE)
    private val selectedSeasonId: String? by args<String?>(SELECTED_SEASON)
    private val dismissResultKey: String by args<String>(SEASONS_DETAIL_REQUEST)
    @Inject
    lateinit var analyticsContract: SerialDetailsAnalyticsContract
    @Inject
    override lateinit var presenter: SerialSeasonsDetailsContract.Presenter
    private var _binding: FragmentSerialDetailsSeasonsBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; outside that window the !! throws.
     */
    private val binding get() = _binding!!
    private var tabLayoutAdapter: SerialSeasonsTabLayoutAdapter? = null
    private var pagerAdapter: SerialDetailSeasonsTabAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // The presenter is injected before super.onCreate so it exists when the base class first
        // uses it.
        App.component.inject(this)
        super.onCreate(savedInstanceState)
        Crashlytics.trackScreen(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentSerialDetailsSeasonsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared after super so the fragment does not keep the destroyed view hierarchy.
        _binding = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Stores the presenter's current selection rather than the argument, so after recreation
        // the last tab the user chose is restored; the cast requires the injected presenter to be
        // SerialSeasonsDetailsPresenter.
        outState.putString(SELECTED_SEASON, (presenter as SerialSeasonsDetailsPresenter).selectedSeasonId)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Saved state takes priority over the argument: with argument "s1" and the user on "s3",
        // recreation restores "s3". A null argument leaves the presenter's value unchanged.
        if (savedInstanceState != null) {
            (presenter as SerialSeasonsDetailsPresenter).selectedSeasonId = savedInstanceState.getString(SELECTED_SEASON)
        } else {
            this.selectedSeasonId?.let {
                (presenter as SerialSeasonsDetailsPresenter).selectedSeasonId = it
            }
        }

        binding.titleTextView.text = serialTitle

        // Report the dismissal to the caller, then close the screen
        binding.toolbar.setNavigationOnClickListener {
            activity?.let { it.setFragmentResult(dismissResultKey) }
            activity?.let { it.popBackStack() }
        }

        // 16dp converted to pixels, or 0 when the fragment has no activity.
        binding.tabLayout.setDividerSpacing(activity?.dipF(16)?.toInt() ?: 0)

        tabLayoutAdapter = SerialSeasonsTabLayoutAdapter(
            tabLayout = binding.tabLayout,
            onTabSelectedListener = { position ->
                analyticsContract.logSeasonTabSelected(SerialAnalyticsSource.SeasonsDetails)
                (presenter as SerialSeasonsDetailsPresenter).selectedSeasonId = pagerAdapter?.seasons?.get(position)?.id
            }
        )

        val pagerAdapter = SerialDetailSeasonsTabAdapter(
            this,
            serialId
        )
        binding.viewPager.adapter = pagerAdapter
        // Kept in a field because showSeasons writes the list into it and showError and
        // showLoading read its size.
        this.pagerAdapter = pagerAdapter

        // The empty configure lambda leaves tab text to SerialSeasonsTabLayoutAdapter.setItems;
        // autoRefresh true makes the mediator rebuild the tabs when the pager adapter's data
        // changes.
        TabLayoutMediator(binding.tabLayout, binding.viewPager, true) { _, _ -> }.attach()

        binding.loadingStateView.setOnRefreshListener {
            // Retry from the error state reloads the same serial.
            presenter.loadSeasons(serialId)
        }

        presenter.loadSeasons(serialId)
    }

    override fun showError() {
        // When seasons are already on screen, an error only returns to the content view and keeps
        // the existing tabs; the full error view appears only when nothing has loaded.
        if ((pagerAdapter?.seasons?.size ?: 0) > 0) {
            showLoadingState(loading = false)
        } else {
            binding.tabLayout.setVisible(false)
            binding.viewPager.setVisible(false)
            binding.loadingStateView.setVisible(true)
            binding.loadingStateView.setError()
        }
    }

    override fun showLoading() {
        // A reload over existing seasons shows no spinner, so the content stays visible.
        if ((pagerAdapter?.seasons?.size ?: 0) == 0) {
            showLoadingState(loading = true)
        }
    }

    private fun showLoadingState(loading: Boolean) {
        binding.tabLayout.setVisible(!loading)
        binding.viewPager.setVisible(!loading)
        binding.loadingStateView.setVisible(loading)
        binding.loadingStateView.setLoading(loading)
    }

    override fun showSeasons(selectedSeasonsIndex: Int, seasons: List<Season>) {
        showLoadingState(loading = false)
        pagerAdapter?.let {
            it.seasons = seasons
            it.notifyDataSetChanged()
        }
        // Labels are numbered from 1: the third season passes 3 into getDisplayNumber.
        tabLayoutAdapter?.setItems(
            ArrayList(seasons.mapIndexed { index, season ->
                requireContext().getString(R.string.season_number_short, season.getDisplayNumber(index + 1))
            })
        )
        if (seasons.isNotEmpty()) {
            // Clamps an out-of-range index, e.g. 5 with three seasons becomes 2 and -1 becomes 0;
            // the pager jumps without animation before the matching tab is selected.
            val selectedIndex = selectedSeasonsIndex.coerceIn(seasons.indices)
            binding.viewPager.setCurrentItem(selectedIndex, false)
            binding.tabLayout.getTabAt(selectedIndex)?.select()
        }
    }

}
