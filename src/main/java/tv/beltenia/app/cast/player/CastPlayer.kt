package tv.beltenia.app.cast.player

import android.os.Looper
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleBasePlayer
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaLoadRequestData
import com.google.android.gms.cast.MediaQueueItem
import com.google.android.gms.cast.MediaSeekOptions
import com.google.android.gms.cast.MediaStatus
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.SessionManagerListener
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture

/**
 * A [Player] that plays on a Google Cast receiver through the session's [RemoteMediaClient].
 * Its state is read from the receiver's media status, and play, pause, seek and stop are sent to
 * the receiver.
 */
class CastPlayer(private val castContext: CastContext?) : SimpleBasePlayer(Looper.getMainLooper()) {

    private var remoteMediaClient: RemoteMediaClient? = null

    private var sessionAvailabilityListener: SessionAvailabilityListener? = null

    private val remoteMediaClientCallback = object : RemoteMediaClient.Callback() {
        override fun onStatusUpdated() {
            invalidateState()
        }

        override fun onMetadataUpdated() {
            invalidateState()
        }
    }

    private val sessionManagerListener = object : SessionManagerListener<CastSession> {
        override fun onSessionStarted(session: CastSession, sessionId: String) = setCastSession(session)
        override fun onSessionResumed(session: CastSession, wasSuspended: Boolean) = setCastSession(session)
        override fun onSessionEnded(session: CastSession, error: Int) = setCastSession(null)
        override fun onSessionSuspended(session: CastSession, reason: Int) = setCastSession(null)
        override fun onSessionStarting(session: CastSession) = Unit
        override fun onSessionStartFailed(session: CastSession, error: Int) = Unit
        override fun onSessionEnding(session: CastSession) = Unit
        override fun onSessionResuming(session: CastSession, sessionId: String) = Unit
        override fun onSessionResumeFailed(session: CastSession, error: Int) = Unit
    }

    init {
        castContext?.sessionManager?.let { sessionManager ->
            sessionManager.addSessionManagerListener(sessionManagerListener, CastSession::class.java)
            sessionManager.currentCastSession?.let { setCastSession(it) }
        }
    }

    val isCastSessionAvailable: Boolean
        get() = remoteMediaClient != null

    fun setSessionAvailabilityListener(listener: SessionAvailabilityListener?) {
        sessionAvailabilityListener = listener
    }

    /**
     * Loads [item] on the receiver from [startPositionMs]; Long.MAX_VALUE leaves the start to the
     * receiver, which for a live stream is the live edge.
     */
    fun setMediaQueueItem(item: MediaQueueItem, startPositionMs: Long) {
        val client = remoteMediaClient ?: return
        val mediaInfo = item.media ?: return
        val request = MediaLoadRequestData.Builder()
            .setMediaInfo(mediaInfo)
            .setAutoplay(item.autoplay)
            .setCustomData(item.customData)
            .apply { if (startPositionMs != Long.MAX_VALUE) setCurrentTime(startPositionMs) }
            .build()
        client.load(request)
    }

    private fun setCastSession(session: CastSession?) {
        val client = session?.remoteMediaClient
        if (client == remoteMediaClient) return
        remoteMediaClient?.unregisterCallback(remoteMediaClientCallback)
        remoteMediaClient = client
        client?.registerCallback(remoteMediaClientCallback)
        invalidateState()
        if (client != null) {
            sessionAvailabilityListener?.onCastSessionAvailable()
        } else {
            sessionAvailabilityListener?.onCastSessionUnavailable()
        }
    }

    override fun getState(): State {
        val client = remoteMediaClient
        val mediaStatus = client?.mediaStatus
        val mediaInfo: MediaInfo? = client?.mediaInfo
        val commands = Player.Commands.Builder()
            .addAll(
                Player.COMMAND_PLAY_PAUSE,
                Player.COMMAND_STOP,
                Player.COMMAND_SEEK_IN_CURRENT_MEDIA_ITEM,
                Player.COMMAND_GET_CURRENT_MEDIA_ITEM,
                Player.COMMAND_GET_TIMELINE,
                Player.COMMAND_RELEASE,
            )
            .build()
        val builder = State.Builder()
            .setAvailableCommands(commands)
            .setPlayWhenReady(
                mediaStatus != null && mediaStatus.playerState != MediaStatus.PLAYER_STATE_PAUSED &&
                    mediaStatus.playerState != MediaStatus.PLAYER_STATE_IDLE,
                Player.PLAY_WHEN_READY_CHANGE_REASON_REMOTE
            )
            .setPlaybackState(toPlaybackState(mediaStatus))
        if (client != null && mediaInfo != null) {
            val isLive = mediaInfo.streamType == MediaInfo.STREAM_TYPE_LIVE
            val durationMs = client.streamDuration
            builder.setPlaylist(
                listOf(
                    MediaItemData.Builder(mediaInfo.contentId)
                        .setMediaItem(MediaItem.Builder().setMediaId(mediaInfo.contentId).setUri(mediaInfo.contentUrl).build())
                        .setDurationUs(if (durationMs > 0) C.msToUs(durationMs) else C.TIME_UNSET)
                        .setIsDynamic(isLive)
                        .setIsSeekable(durationMs > 0)
                        .build()
                )
            )
            builder.setCurrentMediaItemIndex(0)
            builder.setContentPositionMs { client.approximateStreamPosition }
        }
        return builder.build()
    }

    private fun toPlaybackState(mediaStatus: MediaStatus?): Int {
        return when (mediaStatus?.playerState) {
            MediaStatus.PLAYER_STATE_PLAYING, MediaStatus.PLAYER_STATE_PAUSED -> Player.STATE_READY
            MediaStatus.PLAYER_STATE_BUFFERING, MediaStatus.PLAYER_STATE_LOADING -> Player.STATE_BUFFERING
            MediaStatus.PLAYER_STATE_IDLE ->
                if (mediaStatus.idleReason == MediaStatus.IDLE_REASON_FINISHED) Player.STATE_ENDED else Player.STATE_IDLE
            else -> Player.STATE_IDLE
        }
    }

    override fun handleSetPlayWhenReady(playWhenReady: Boolean): ListenableFuture<*> {
        val client = remoteMediaClient ?: return Futures.immediateVoidFuture()
        if (playWhenReady) client.play() else client.pause()
        return Futures.immediateVoidFuture()
    }

    override fun handleSeek(mediaItemIndex: Int, positionMs: Long, seekCommand: Int): ListenableFuture<*> {
        val client = remoteMediaClient ?: return Futures.immediateVoidFuture()
        // Long.MAX_VALUE asks for the end of the seekable range, the live edge of a live stream.
        val position = if (positionMs == Long.MAX_VALUE) client.approximateLiveSeekableRangeEnd else positionMs
        client.seek(MediaSeekOptions.Builder().setPosition(position).build())
        return Futures.immediateVoidFuture()
    }

    override fun handleStop(): ListenableFuture<*> {
        remoteMediaClient?.stop()
        return Futures.immediateVoidFuture()
    }

    override fun handleRelease(): ListenableFuture<*> {
        castContext?.sessionManager?.removeSessionManagerListener(sessionManagerListener, CastSession::class.java)
        remoteMediaClient?.unregisterCallback(remoteMediaClientCallback)
        remoteMediaClient = null
        return Futures.immediateVoidFuture()
    }
}
