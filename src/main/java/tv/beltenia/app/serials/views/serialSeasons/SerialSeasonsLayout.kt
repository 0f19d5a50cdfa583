/*
 * Shows a clickable header, a season tab strip and a horizontal episode list. setSeasons stores
 * the seasons with their title and thumbnail fallbacks, rebuilds the tab labels and reselects the
 * previously chosen season when its id is still present, otherwise the first one. Tab clicks,
 * setSeasons and selectEpisode all end in selectSeason, which syncs the tab adapter's
 * selectedItemIndex and hands that season's episodes to the episodes adapter. updateViewingState
 * writes progress into the stored episode models and refreshes the adapter in place only when the
 * episode belongs to the visible season.
 */
package tv.beltenia.app.serials.views.serialSeasons

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import javax.inject.Inject
import tv.beltenia.app.App
import tv.beltenia.app.R
import tv.beltenia.app.base.decorations.SpaceDecoration
import tv.beltenia.app.base.extensions.dip
import tv.beltenia.app.base.extensions.setDividerSpacing
import tv.beltenia.app.databinding.ViewSerialSeasonsLayoutBinding
import tv.beltenia.app.serials.adapters.EpisodesAdapter
import tv.beltenia.app.serials.adapters.SerialSeasonsTabLayoutAdapter
import tv.beltenia.app.serials.analytics.SerialAnalyticsSource
import tv.beltenia.app.serials.analytics.SerialDetailsAnalyticsContract
import tv.beltenia.app.serials.models.Episode
import tv.beltenia.app.serials.models.EpisodeAccessLabel
import tv.beltenia.app.serials.models.Season
import tv.beltenia.app.serials.models.ViewingState
import tv.beltenia.app.serials.utils.SerialEpisodeDescriptionDialog

class SerialSeasonsLayout constructor(
    context: Context,
    attrs: AttributeSet?,
) : FrameLayout(context, attrs, 0) {
    private val binding: ViewSerialSeasonsLayoutBinding
    private val tabLayoutAdapter: SerialSeasonsTabLayoutAdapter
    private val episodesAdapter: EpisodesAdapter
    @Inject
    lateinit var serialAnalyticsContract: SerialDetailsAnalyticsContract

    /**
     * Invoked after the header click has been logged to analytics.
     */
    var onHeaderClickListener: (() -> Unit)? = null
    var onEpisodeClickListener: ((Episode) -> Unit)? = null
    /**
     * A tab index is also an index into this list, which is how getSelectedSeasonId and
     * updateViewingState map the selected tab to a season.
     */
    private var seasons: List<Season> = emptyList()
    var analyticsSource: SerialAnalyticsSource = SerialAnalyticsSource.SerialDetails
    /**
     * Kept so that each selectSeason call can pass the same fallbacks to the adapter.
     */
    private var defaultEpisodeTitle: String? = null
    private var fallbackEpisodeThumbnail: String? = null

    init {
        // Injection runs first because the header and details click handlers use
        // serialAnalyticsContract, which is lateinit and would throw if it were read before
        // injection.
        App.component.inject(this)
        binding = ViewSerialSeasonsLayoutBinding.inflate(LayoutInflater.from(context), this, true)
        binding.apply {
            header.setTitle(resources.getString(R.string.seasons_and_episodes))
            header.setDescription(null)
            header.setShowMoreIcon(true)
            header.setOnClickListener {
                serialAnalyticsContract.logSeasonsDetailsSelected(source = analyticsSource)
                onHeaderClickListener?.invoke()
            }
            tabLayoutAdapter =
                SerialSeasonsTabLayoutAdapter(
                    tabLayout,
                    onTabSelectedListener = { selectedSeason(it) })
            tabLayout.setDividerSpacing(context.dip(16))
            // The lambda reads onEpisodeClickListener at click time, so a listener assigned after
            // construction is still used.
            episodesAdapter = EpisodesAdapter(onEpisodeClickListener = {
                onEpisodeClickListener?.invoke(it)
            }, onEpisodeDetailsClickListener = {
                serialAnalyticsContract.logEpisodeDescriptionSelected(source = analyticsSource)
                SerialEpisodeDescriptionDialog.show(
                    episode = it,
                    context = context
                )
            }, showAsCard = false)
            episodesRecyclerView.layoutManager =
                LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            episodesRecyclerView.addItemDecoration(
                SpaceDecoration(
                    start = context.dip(8),
                    top = 0,
                    includeFirst = false
                )
            )
            episodesRecyclerView.isNestedScrollingEnabled = false
            episodesRecyclerView.adapter = episodesAdapter
        }
    }

    /**
     * A tab position outside the list gives a null id, which selectSeason turns into the first
     * season.
     */
    private fun selectedSeason(position: Int) {
        selectSeason(seasons.getOrNull(position)?.id, null)
    }

    fun selectSeason(seasonId: String?, onScrollFinishedListener: Runnable?) {
        // Unknown season ids fall back to the first season
        val index = seasons.indexOfFirst { it.id == seasonId }.let {
            // indexOfFirst returns -1 when nothing matches, so an unknown id like "x" maps to
            // index 0.
            if (it > 0) it else 0
        }
        // The list must not be empty here, because index 0 on an empty list throws
        // IndexOutOfBoundsException.
        val season = seasons[index]
        // If no tab exists at this index, the adapter's selected index is left unchanged but the
        // episodes are still replaced.
        val tab = binding.tabLayout.getTabAt(index)
        if (tab != null) {
            tabLayoutAdapter.selectedItemIndex = index
            tab.parent?.selectTab(tab, true) ?: throw IllegalArgumentException("Tab not attached to a TabLayout")
        }
        val episodes = season.episodes
        // The listener is passed to the adapter. selectEpisode uses it to scroll once the new list
        // is set.
        episodesAdapter.setEpisodes(
            episodes,
            defaultEpisodeTitle,
            fallbackEpisodeThumbnail,
            onScrollFinishedListener
        )
    }

    fun setAccessLabelProvider(provider: (Episode) -> EpisodeAccessLabel) {
        episodesAdapter.accessLabelProvider = provider
        // Re-submits the current episodes so the rows already shown pick up the new labels. The
        // null listener means no scroll.
        episodesAdapter.setEpisodes(
            episodesAdapter.episodes,
            episodesAdapter.defaultEpisodeTitle,
            episodesAdapter.fallbackEpisodeThumbnail,
            null
        )
    }

    fun setSeasons(
        defaultEpisodeTitle: String?,
        fallbackEpisodeThumbnail: String?,
        seasons: List<Season>
    ) {
        // Read before the list is replaced, because getSelectedSeasonId indexes the current
        // seasons. Reading it afterwards would look up the old tab index in the new list.
        val selectedSeasonId = getSelectedSeasonId()
        this.seasons = seasons
        this.defaultEpisodeTitle = defaultEpisodeTitle
        this.fallbackEpisodeThumbnail = fallbackEpisodeThumbnail
        // Each label gets the 1-based position, so the season at index 2 is given 3.
        tabLayoutAdapter.setItems(ArrayList(seasons.mapIndexed { index, season ->
            context.getString(R.string.season_number_short, season.getDisplayNumber(index + 1))
        }))
        // If the previous id is still in the new list, that season stays selected. If the list is
        // empty, nothing is selected and the adapter keeps its earlier episodes.
        val season = seasons.firstOrNull { it.id == selectedSeasonId } ?: seasons.firstOrNull()
        if (season != null) {
            selectSeason(season.id, null)
        }
    }

    fun updateViewingState(selectedEpisodeId: String?, viewingState: ViewingState) {
        // Searches every season. If the id is unknown, the method returns without changing
        // anything.
        val updatedEpisode = seasons.asSequence().flatMap { it.episodes.asSequence() }
            .firstOrNull { it.id == viewingState.episode.id }
            ?: return
        // Mutating the stored model means a later selectSeason shows the new progress too.
        updatedEpisode.applyViewingState(
            positionTime = viewingState.position,
            isWatched = viewingState.isCompleted
        )
        val currentEpisodes = seasons.getOrNull(tabLayoutAdapter.selectedItemIndex)?.episodes
        // When the episode is in the visible season, the adapter updates it in place.
        if (currentEpisodes?.any { it.id == updatedEpisode.id } == true) {
            episodesAdapter.updateViewingState(selectedEpisodeId, viewingState)
            return
        }

        // Otherwise it switches to the episode's season only if the updated episode is the
        // selected one.
        if (selectedEpisodeId == updatedEpisode.id) {
            selectEpisode(updatedEpisode.id)
        }
    }

    fun selectEpisode(id: String) {
        // If no season contains the id, nothing happens.
        val season = seasons.firstOrNull { season -> season.episodes.any { it.id == id } }
        season?.id?.let { selectedSeasonId ->
            selectSeason(selectedSeasonId) {
                // Runs from the adapter after the season's list is set, so the position refers to
                // the new episodes.
                val episodePos = episodesAdapter.setPlayingEpisode(id)
                binding.episodesRecyclerView.scrollToPosition(episodePos)
            }
        }
    }

    /**
     * Returns null when the tab index is outside the list, for example before any seasons are set.
     */
    fun getSelectedSeasonId(): String? {
        return seasons.getOrNull(tabLayoutAdapter.selectedItemIndex)?.id
    }

}
