package tv.beltenia.app.player.fragments

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import tv.beltenia.app.App
import tv.beltenia.app.R
import java.util.GregorianCalendar
import tv.beltenia.app.base.utils.DateTime
import tv.beltenia.app.base.utils.TimeSynchronizer
import tv.beltenia.app.channels.models.Channel
import tv.beltenia.app.channels.models.Telecast
import tv.beltenia.app.base.extensions.isInNightMode
import tv.beltenia.app.player.ValvoroPlayer
import tv.beltenia.app.player.contracts.MediaContentProvider
import tv.beltenia.app.player.models.Media
import tv.beltenia.app.player.utils.ChannelsContentProvider
import tv.beltenia.app.player.contracts.ChannelsPlayerContract
import tv.beltenia.app.player.models.ChannelContentExtra
import tv.beltenia.app.player.models.Content
import tv.beltenia.app.player.presenters.ChannelsPlayerPresenter

/**
 * Plays a TV channel: live, or from [ARG_TIMESTAMP] (epoch seconds) when one is given.
 */
class ChannelsPlayerFragment : PlayerFragment(), ChannelsPlayerContract.View {

    companion object {
        private const val ARG_CHANNEL_ID = "channel_id"
        private const val ARG_TIMESTAMP = "timestamp"

        /**
         * [timestamp] -1 plays live.
         */
        fun create(channelId: String, timestamp: Int = -1) = ChannelsPlayerFragment().apply {
            arguments = bundleOf(ARG_CHANNEL_ID to channelId, ARG_TIMESTAMP to timestamp)
        }

        fun create(channel: Channel, timestamp: Int = -1) = create(channel.id, timestamp)
    }

    internal val presenter: ChannelsPlayerPresenter by lazy {
        ViewModelProvider(this, viewModelFactory)[ChannelsPlayerPresenter::class.java]
    }

    private val channelId: String
        get() = requireArguments().getString(ARG_CHANNEL_ID).orEmpty()

    private var timestamp: Int = -1

    private var promoStream: String? = null

    private var channel: Channel? = null

    /**
     * The Channel One player, for a channel with an embed config.
     */
    internal var valvoroPlayer: ValvoroPlayer? = null
        private set

    /**
     * The telecasts of the days around the played time; the one being played names the subtitle.
     */
    var telecasts: List<Telecast> = emptyList()
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        App.component.inject(this)
        super.onCreate(savedInstanceState)
        timestamp = savedInstanceState?.getInt(ARG_TIMESTAMP) ?: requireArguments().getInt(ARG_TIMESTAMP, -1)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.attachView(this)
        presenter.loadChannel(channelId, null, false)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(ARG_TIMESTAMP, timestamp)
    }

    override fun onDestroyView() {
        presenter.detachView()
        valvoroPlayer?.isReleased = true
        valvoroPlayer = null
        super.onDestroyView()
    }

    override fun showChannel(channel: Channel) {
        this.channel = channel
        // The telecast at the played time names the subtitle.
        val time = if (timestamp != -1) timestamp else TimeSynchronizer.timestamp()
        val date = DateTime.toApiDate(GregorianCalendar().apply { timeInMillis = time * 1000L })
        presenter.loadTelecastTimeline(time, channel.id, listOf(date))
        // A channel with an embed config plays in the Channel One player.
        if (channel.hasValvoroConfig()) {
            showValvoroPlayer(channel)
            return
        }
        presenter.loadStream(
            Content(
                id = channel.id,
                name = channel.name,
                coverUrl = channel.logo,
                extra = ChannelContentExtra(channel, timestamp),
            )
        )
    }

    private fun showValvoroPlayer(channel: Channel) {
        val container = embeddedPlayerContainer ?: return
        exoPlayer?.stop()
        playerView?.isVisible = false
        val player = ValvoroPlayer(
            childFragmentManager,
            channel.valvoroConfig?.android.orEmpty(),
            isFullscreen(),
            null,
            null,
            this,
        ) {}
        player.setContent(
            Content(
                id = channel.id,
                name = channel.name,
                coverUrl = channel.logo,
                extra = ChannelContentExtra(channel, timestamp),
            )
        )
        childFragmentManager.beginTransaction().replace(container.id, player.playerFragment).commitNow()
        viewLifecycleOwner.lifecycle.addObserver(player)
        valvoroPlayer = player
    }

    override fun showChannelLoading(loading: Boolean) {
        if (loading) showLoading()
    }

    override fun showChannelLoadError() = showMessage(R.string.player_error_channel_load)

    override fun setPromoStream(promoStream: String?) {
        this.promoStream = promoStream
        setSubtitle(promoStream?.let { getString(R.string.player_promo_stream_label) })
    }

    override fun showPromoStreamConsumedError() = showMessage(R.string.player_error_promo_stream_consumed)

    override fun showTelecastTimeline(telecasts: List<Telecast>) {
        this.telecasts = telecasts
    }

    override fun showTelecastTimelineError() {
        telecasts = emptyList()
    }

    override fun setMedia(media: Media) {
        super.setMedia(media)
        // A past programme plays from its start time, once the live window is known.
        if (timestamp != -1) {
            onSeekToTimestamp(timestamp)
        }
    }

    override fun getPlayingTimestamp(): Int = timestamp

    /**
     * Background playback steps through the channels of the playing channel's category; a
     * channel played by the Channel One player does not play in the background.
     */
    override fun createContentProvider(): MediaContentProvider? {
        val channel = channel?.takeUnless { it.hasValvoroConfig() } ?: return null
        val channels = presenter.channelsRepository.cache.get(channel.category)?.channels
            ?.takeIf { list -> list.any { it.id == channel.id } } ?: listOf(channel)
        return ChannelsContentProvider(
            channels.indexOfFirst { it.id == channel.id },
            channels,
            requireContext().isInNightMode(),
        ).apply { currentTimestamp = timestamp }
    }

    override fun onSeekToTimestamp(timestamp: Int) {
        this.timestamp = timestamp
        super.onSeekToTimestamp(timestamp)
    }

    override fun onPlaybackFinished() {
        // The free preview of a paid channel is used up once it has played to its end; asking
        // for the channel again then gets the refusal.
        promoStream?.let(presenter::markPromoStreamConsumed)
        // A channel stream only ends when its archive ends; the channel goes back to live.
        timestamp = -1
        presenter.loadChannel(channelId, null, true)
    }
}
