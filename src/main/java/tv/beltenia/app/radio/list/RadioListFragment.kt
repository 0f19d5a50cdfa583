package tv.beltenia.app.radio.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import coil3.load
import javax.inject.Inject
import tv.beltenia.app.App
import tv.beltenia.app.R
import tv.beltenia.app.analytics.Crashlytics
import tv.beltenia.app.analytics.YandexMetrica
import tv.beltenia.app.base.ViewModelFactory
import tv.beltenia.app.base.extensions.setVisible
import tv.beltenia.app.base.extensions.showIfTextNotNullOrEmpty
import tv.beltenia.app.base.mvp.getMainActivity
import tv.beltenia.app.base.mvp.setupMainMenu
import tv.beltenia.app.databinding.FragmentRadioListBinding
import tv.beltenia.app.databinding.ItemRadioStationBinding
import tv.beltenia.app.radio.RadioStation
import tv.beltenia.app.radio.player.AudioPlayer
import tv.beltenia.app.tv.radio.RadioStationItem

/**
 * The phone radio tab: a grid of stations; a tap starts the station and opens the player.
 */
class RadioListFragment : Fragment(), RadioListView {

    private val presenter: RadioListPresenter by viewModels { viewModelFactory }

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    @Inject
    lateinit var audioPlayer: AudioPlayer

    private var _binding: FragmentRadioListBinding? = null
    private val binding: FragmentRadioListBinding get() = _binding!!

    private val stationsAdapter = StationsAdapter { station ->
        // As the player dialog's station list does: the station already loaded resumes.
        if (audioPlayer.currentRadioStationId == station.id) {
            audioPlayer.resumeInternal(YandexMetrica.RadioPlaybackSource.LIST, true)
        } else {
            audioPlayer.start(station.id, YandexMetrica.RadioPlaybackSource.LIST)
        }
        getMainActivity()?.showRadioPlayer(null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before super.onCreate so viewModelFactory is set before the presenter
        // can be created.
        App.component.inject(this)
        super.onCreate(savedInstanceState)
        Crashlytics.trackScreen(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentRadioListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.toolbar.setTitle(R.string.radio)
        setupMainMenu(binding.toolbar)
        binding.recyclerView.layoutManager =
            GridLayoutManager(requireContext(), resources.getInteger(R.integer.radio_list_span_count))
        binding.recyclerView.adapter = stationsAdapter
        binding.swipeRefreshLayout.setOnRefreshListener { presenter.load(isRefresh = true) }
        binding.loadingStateView.setOnRefreshListener { presenter.load(isRefresh = true) }
        presenter.attachView(this)
        presenter.load(isRefresh = false)
    }

    override fun onDestroyView() {
        presenter.detachView()
        binding.recyclerView.adapter = null
        _binding = null
        super.onDestroyView()
    }

    override fun showLoading() {
        val binding = _binding ?: return
        binding.loadingStateView.showLoading(binding.recyclerView, show = false)
    }

    override fun showContent(slug: String?, radioStations: List<RadioStationItem>) {
        val binding = _binding ?: return
        binding.swipeRefreshLayout.isRefreshing = false
        binding.loadingStateView.showLoading(binding.recyclerView, show = true)
        stationsAdapter.submitList(radioStations)
    }

    override fun showError() {
        val binding = _binding ?: return
        binding.swipeRefreshLayout.isRefreshing = false
        binding.loadingStateView.showError(binding.recyclerView, side = stationsAdapter.itemCount > 0)
    }

    override fun setPlayingRadioStation(stationId: String?) {
        stationsAdapter.submitList(
            stationsAdapter.currentList.map { it.copy(isPlaying = it.radioStation.id == stationId) }
        )
    }

    private class StationsAdapter(
        private val onStationClick: (RadioStation) -> Unit,
    ) : ListAdapter<RadioStationItem, StationsAdapter.StationVH>(DIFF) {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            StationVH(ItemRadioStationBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: StationVH, position: Int) {
            val item = getItem(position)
            val station = item.radioStation
            with(holder.binding) {
                nameTextView.text = station.name
                trackTextView.showIfTextNotNullOrEmpty(station.track)
                artistTextView.showIfTextNotNullOrEmpty(station.artist)
                playingImageView.setVisible(item.isPlaying)
                logoImageView.load(station.image)
                root.setOnClickListener { onStationClick(station) }
            }
        }

        class StationVH(val binding: ItemRadioStationBinding) : RecyclerView.ViewHolder(binding.root)

        companion object {
            val DIFF = object : DiffUtil.ItemCallback<RadioStationItem>() {
                override fun areItemsTheSame(oldItem: RadioStationItem, newItem: RadioStationItem) =
                    oldItem.radioStation.id == newItem.radioStation.id

                override fun areContentsTheSame(oldItem: RadioStationItem, newItem: RadioStationItem) =
                    oldItem == newItem
            }
        }
    }
}
