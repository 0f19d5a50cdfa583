package tv.beltenia.app.tv.player.fragments

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import java.util.GregorianCalendar
import tv.beltenia.app.R
import tv.beltenia.app.base.utils.DateTime
import tv.beltenia.app.base.utils.TimeSynchronizer
import tv.beltenia.app.channels.models.Channel
import tv.beltenia.app.channels.models.Telecast
import tv.beltenia.app.player.contracts.ChannelsPlayerContract
import tv.beltenia.app.player.models.ChannelContentExtra
import tv.beltenia.app.player.models.Content
import tv.beltenia.app.player.models.Media
import tv.beltenia.app.player.presenters.ChannelsPlayerPresenter
import tv.beltenia.app.tv.base.utils.replaceFragment
import tv.beltenia.app.tv.channels.fragments.TvTelecastDetailsFragment

/**
 * Plays a TV channel on Android TV: live, or from a start time (epoch seconds) when one is given.
 */
class ChannelPlayerFragment : BasePlayerFragment(), ChannelsPlayerContract.View, PlayerProgrammeFragment.Listener {

    companion object {
        private const val ARG_CHANNEL_ID = "CHANNEL_ID_EXTRA"
        private const val ARG_TELECAST_ID = "TELECAST_ID_EXTRA"
        private const val ARG_TIMESTAMP = "TIMESTAMP_EXTRA"

        fun create(channelId: String, telecastId: String? = null) = create(-1, channelId, telecastId)

        /**
         * [telecastStartAt] -1 plays live.
         */
        fun create(telecastStartAt: Int, channelId: String, telecastId: String?) = ChannelPlayerFragment().apply {
            arguments = bundleOf(
                ARG_CHANNEL_ID to channelId,
                ARG_TELECAST_ID to telecastId,
                ARG_TIMESTAMP to telecastStartAt,
            )
        }
    }

    internal val presenter: ChannelsPlayerPresenter by lazy {
        ViewModelProvider(this, viewModelFactory)[ChannelsPlayerPresenter::class.java]
    }

    val channelId: String
        get() = requireArguments().getString(ARG_CHANNEL_ID).orEmpty()

    /**
     * Passed on to the channel request as its category code.
     */
    private val telecastId: String?
        get() = requireArguments().getString(ARG_TELECAST_ID)

    private var categoryId: String? = null

    private var timestamp: Int = -1

    private var channel: Channel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        timestamp = savedInstanceState?.getInt(ARG_TIMESTAMP) ?: requireArguments().getInt(ARG_TIMESTAMP, -1)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.attachView(this)
        playbackControlsView.isChannelMenu = true
        playbackControlsView.onRecommendations = ::showProgramme
    }

    /**
     * Opens the channel programme over the player, on the playing channel.
     */
    private fun showProgramme() {
        if (childFragmentManager.isStateSaved) return
        stopFadeTimer()
        PlayerProgrammeFragment().apply {
            arguments = bundleOf("category" to categoryId, "channel" to channelId)
        }.show(childFragmentManager, "PlayerProgrammeFragment")
    }

    override val programmePlaybackTimestamp: Int
        get() = player?.let { (it.realtimePosition / 1000).toInt() } ?: TimeSynchronizer.timestamp()

    override fun onProgrammeSelected(
        categoryId: String?,
        channels: ArrayList<Channel>,
        channel: Channel,
        telecast: Telecast?,
    ) {
        this.categoryId = categoryId
        requireArguments().putString(ARG_CHANNEL_ID, channel.id)
        // A telecast plays from its start, no telecast plays the channel live.
        timestamp = telecast?.startTime ?: -1
        dispose(false)
        showLoading()
        presenter.loadChannel(channel.id, null, false)
    }

    override fun onProgrammeDetails(channel: Channel, telecast: Telecast) {
        activity?.replaceFragment(
            TvTelecastDetailsFragment.create(telecast.startTime, telecast.id, channel.id, telecast.hasDvr)
        )
    }

    override fun onProgrammeClosed() {
        startFadeTimer(10_000L)
    }

    override fun onResume() {
        super.onResume()
        showLoading()
        presenter.loadChannel(channelId, telecastId, false)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(ARG_TIMESTAMP, timestamp)
    }

    override fun onDestroyView() {
        presenter.detachView()
        super.onDestroyView()
    }

    override fun loadStream(content: Content) {
        presenter.loadStream(content)
    }

    override fun showChannel(channel: Channel) {
        this.channel = channel
        if (categoryId == null) categoryId = channel.category
        setTitle(channel.name)
        playbackControlsView.channelLogoUrl = channel.logo
        // The telecast at the played time names the subtitle.
        val time = if (timestamp != -1) timestamp else TimeSynchronizer.timestamp()
        val date = DateTime.toApiDate(GregorianCalendar().apply { timeInMillis = time * 1000L })
        presenter.loadTelecastTimeline(time, channel.id, listOf(date))
        init(
            Content(
                id = channel.id,
                name = channel.name,
                coverUrl = channel.logo,
                extra = ChannelContentExtra(channel, timestamp),
            )
        )
    }

    override fun setMedia(media: Media) {
        super.setMedia(media)
        // A past programme plays from its start time, once the live window is known.
        if (timestamp != -1) player?.seekToTimestamp(timestamp)
    }

    override fun showChannelLoading(loading: Boolean) {
        if (loading) showLoading()
    }

    override fun showChannelLoadError() = showError(getString(R.string.player_error_channel_load))

    override fun setPromoStream(promoStream: String?) {
        if (promoStream != null) setSubtitle(getString(R.string.player_promo_stream_label))
    }

    override fun showPromoStreamConsumedError() = showError(getString(R.string.player_error_promo_stream_consumed))

    override fun showTelecastTimeline(telecasts: List<Telecast>) {
        val time = if (timestamp != -1) timestamp else TimeSynchronizer.timestamp()
        setSubtitle(telecasts.firstOrNull { time >= it.startTime && time < it.endTime }?.name)
        if (view != null) playbackControlsView.setTelecasts(telecasts)
    }

    override fun showTelecastTimelineError() {
        if (view != null) playbackControlsView.setTelecasts(emptyList())
    }

    override fun onSeekToTimestamp(timestamp: Int) {
        this.timestamp = timestamp
    }

    override fun onPlayCompleted() {
        super.onPlayCompleted()
        // A channel stream only ends when its archive ends; the channel goes back to live.
        timestamp = -1
        presenter.loadChannel(channelId, null, true)
    }
}
