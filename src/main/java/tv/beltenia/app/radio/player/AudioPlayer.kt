/*
 * Plays either live radio stations or downloaded audiobooks through one ExoPlayer at a time, and
 * republishes the player's state as PlaybackStateCompat and MediaMetadataCompat objects to
 * registered Callback listeners. Radio starts in start(), which collects the repository's station
 * list and builds a fresh player in startRadioInternal for each station change or reload; books
 * start in playBook, which builds a player from the local file. Every player registers this
 * instance as its Player.Listener, so player events flow into updatePlaybackState and
 * updateMetadata, which push only changed values to callbacks. Audio focus, a background-audio
 * monitor, a buffering/ready pattern detector and a stuck-buffering timer can pause playback or
 * rebuild the radio player. stop(false) releases the player, cancels every job and stops
 * RadioService, while stop(true) only pauses and rewinds.
 */
package tv.beltenia.app.radio.player

import android.app.UiModeManager
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.SystemClock
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.widget.Toast

import androidx.appcompat.app.AppCompatDelegate
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.util.Util
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.exoplayer.ExoPlaybackException
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.exoplayer.audio.AudioSink
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.exoplayer.util.EventLogger

import coil3.SingletonImageLoader
import coil3.request.ImageRequest
import coil3.toBitmap

import java.io.File
import java.util.concurrent.CancellationException

import kotlin.time.Duration.Companion.milliseconds

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import timber.log.Timber

import tv.beltenia.app.R
import tv.beltenia.app.analytics.YandexMetrica
import tv.beltenia.app.analytics.YandexMetricaContract
import tv.beltenia.app.auth.contracts.AuthManagerContract
import tv.beltenia.app.auth.contracts.IdsManagerContract
import tv.beltenia.app.base.PreferencesContract
import tv.beltenia.app.base.extensions.dipF
import tv.beltenia.app.base.extensions.isInNightMode
import tv.beltenia.app.player.AudioFocusController
import tv.beltenia.app.player.services.ConcurrentWatchTracker
import tv.beltenia.app.radio.RadioRepository
import tv.beltenia.app.radio.RadioStation
import tv.beltenia.app.settings.downloads.BooksDownloadManager
import tv.beltenia.app.settings.downloads.DownloadBookMeta
import tv.beltenia.app.settings.downloads.readBookMeta

/**
 * Implements Player.Listener so that each player it builds can register this same instance, and
 * the listener methods below then drive the shared state.
 */
class AudioPlayer(
    private val context: Context,
    private val appScope: CoroutineScope,
    private val radioRepository: RadioRepository,
    private val preferences: PreferencesContract,
    private val idsManager: IdsManagerContract,
    private val authManager: AuthManagerContract,
    private val yandexMetrica: YandexMetricaContract,
    internal val booksDownloadManager: BooksDownloadManager
) : Player.Listener {

    /** Emits the current player each time it is replaced, so a screen can follow the new one. */
    val playerFlow = kotlinx.coroutines.flow.MutableStateFlow<ExoPlayer?>(null)
    /**
     * Each assignment also pushes the value into playerFlow, so collectors see a replacement and
     * also the null left behind by a full stop or by a radio rebuild.
     */
    internal var player: ExoPlayer? = null
        set(value) {
            field = value
            playerFlow.value = value
        }
    /**
     * This is the last state published to callbacks, and onPlaybackStateChanged compares against
     * it to drop repeats.
     */
    internal var playbackState: PlaybackStateCompat? = null
    /**
     * This is the last metadata published to callbacks, and onMetadataChanged compares new content
     * against it.
     */
    internal var metadata: MediaMetadataCompat? = null
    /**
     * A new tracker is created for each radio player. It is disposed when the station changes,
     * when a book starts, or on a full stop.
     */
    private var concurrentWatchTracker: ConcurrentWatchTracker? = null
    /**
     * Callbacks are notified in the order they were added. Adding the same callback twice makes it
     * notified twice, and each removal takes out only one occurrence.
     */
    private val callbacks = arrayListOf<Callback>()

    /**
     * Every radio player shares this factory. Util.getUserAgent builds the HTTP user agent from
     * the given name plus the app's version and device details.
     */
    private val dataSourceFactory = DefaultDataSource.Factory(
        context, DefaultHttpDataSource.Factory().apply {
            setUserAgent(Util.getUserAgent(context, "BelteNiaTV android"))
        }
    )

    /**
     * Holds a Book with its meta and file, or a Radio list in which the element at
     * currentPlayingIndex is the current station. It is null until something is started.
     */
    var playingData: PlayingData? = null
        private set
    /**
     * This is the index into the Radio station list. It is -1 for books and after a full stop.
     */
    var currentPlayingIndex = -1
        private set

    /**
     * Gives null when radio is not playing or the index is out of range, for example -1 after a
     * stop.
     */
    val currentRadioStationId get() = (playingData as? PlayingData.Radio)?.stations?.getOrNull(currentPlayingIndex)?.id
    /**
     * Buffering counts as playing here, so a logout during a stall still triggers stop(false).
     */
    val isPlaying: Boolean get() = playbackState?.state == PlaybackStateCompat.STATE_PLAYING || playbackState?.state == PlaybackStateCompat.STATE_BUFFERING

    /**
     * Set when a requested station is missing or unavailable, or when the watch tracker invokes
     * its callback. It is cleared when a station passes the availability check in start, or on
     * logout.
     */
    var forbiddenRadioStation: RadioStation? = null
        private set
    /**
     * This is the pixel size used to request the station logo bitmap that goes into the metadata.
     */
    private val logoSize = context.dipF(64).toInt()

    // AudioFocusController is created in init as its callbacks use AudioPlayer methods
    private val audioFocusController: AudioFocusController

    /**
     * Despite its name, this list holds the most recent player states, not times. It keeps at most
     * playerReloadPattern.size entries.
     */
    private val stateChangeTimestamps = mutableListOf<Int>()
    /**
     * Three buffering-to-ready cycles in a row count as an unstable stream and trigger
     * tryToReload.
     */
    private val playerReloadPattern = listOf(
        Player.STATE_BUFFERING, Player.STATE_READY,
        Player.STATE_BUFFERING, Player.STATE_READY,
        Player.STATE_BUFFERING, Player.STATE_READY
    )

    // Radio player reload implementation
    private var stuckBufferingJob: Job? = null
    /**
     * Holds the wall-clock time of the last reload that was allowed. tryToReload refuses another
     * one within 15 seconds of it.
     */
    private var lastReloadTimestamp = 0L

    /**
     * The monitor exists only on Android O and newer, and not on a TV or on a device without a
     * touchscreen. Elsewhere it is null, which is why every use of it is null-safe.
     */
    private val backgroundAudioPlaybackMonitor = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        val uiModeManager = context.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
        val isTV = uiModeManager.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION
        val isXboxController = context.resources.configuration.touchscreen == Configuration.TOUCHSCREEN_NOTOUCH
        if (isTV || isXboxController) {
            null
        } else {
            // The monitor runs this lambda when it sees other audio playing. pause() also gives up
            // audio focus.
            BackgroundAudioPlaybackMonitor(context) {
                // when other audio is playing - just pause playback
                Timber.d("Other audio playback detected -> pause radio")
                pause()
            }
        }
    } else null

    init {
        // There are three handlers here. Focus loss pauses playback. Focus gain either restarts
        // the whole station or only resumes, passing false so that focus is not requested again.
        // The third handler sets the volume of the current player.
        audioFocusController = AudioFocusController(
            context,
            2,
            {
                // when audio focus is taken by other player -> pause playback
                Timber.d("Pause audio playback due to audio focus loss")
                pause()
            },
            { startPlayback ->
                // when audio focus is regained -> resume playback
                Timber.d("Resume audio playback due to audio focus gain")
                if (startPlayback) {
                    // When there is no current radio station (a book, or after a stop), the
                    // labelled return exits the lambda and nothing restarts.
                    start(currentRadioStationId ?: return@AudioFocusController, YandexMetrica.RadioPlaybackSource.PLAYER)
                } else {
                    resumeInternal(YandexMetrica.RadioPlaybackSource.PLAYER, false)
                }
            },
            { percent ->
                Timber.d("Set audio playback volume to $percent")
                // The volume is applied only to the current player, so a player built later starts
                // at ExoPlayer's default volume.
                player?.volume = percent
            }
        )
        // Runs for as long as appScope lives. On each unauthorized emission it clears the
        // forbidden marker and fully stops playback if playback was playing or buffering.
        appScope.launch {
            authManager.isAuthorizedFlow.collect {
                if (!it) {
                    forbiddenRadioStation = null
                    if (isPlaying) {
                        stop(false)
                    }
                }
            }
        }
    }

    fun addCallback(callback: Callback) {
        callbacks.add(callback)
    }

    fun removeCallback(callback: Callback) {
        callbacks.remove(callback)
    }

    /**
     * Derives a PlaybackStateCompat from the player and playingData, then hands it to
     * onPlaybackStateChanged, which drops it if its string form is unchanged.
     */
    fun updatePlaybackState() {
        // With no player, the published state is STATE_NONE at position 0 with speed 1.
        val player = player ?: run {
            onPlaybackStateChanged(
                PlaybackStateCompat.Builder()
                    .setState(PlaybackStateCompat.STATE_NONE, 0, 1f)
                    .build()
            )
            return
        }

        // For radio, waiting on the network while playback is wanted is reported as playing, so a
        // stalled stream still reads as playing to callbacks.
        val realBuffering = playingData is PlayingData.Radio
                && player.playWhenReady
                && player.playbackState == Player.STATE_BUFFERING

        // The cases are checked in order, and in the second branch && binds before ||, so any
        // non-playing STATE_READY counts as paused. For example, a book in STATE_BUFFERING with
        // playWhenReady false gives PAUSED, while the same book with playWhenReady true falls
        // through to BUFFERING.
        val actualPlaybackState = when {
            player.isPlaying || realBuffering -> PlaybackStateCompat.STATE_PLAYING
            !player.playWhenReady && player.playbackState == Player.STATE_BUFFERING || player.playbackState == Player.STATE_READY -> PlaybackStateCompat.STATE_PAUSED
            player.playbackState == Player.STATE_BUFFERING -> PlaybackStateCompat.STATE_BUFFERING
            player.playbackState == Player.STATE_ENDED -> PlaybackStateCompat.STATE_STOPPED
            else -> PlaybackStateCompat.STATE_NONE
        }
        // Books get seeking but no skipping, and radio gets previous/next but no seeking. With no
        // content, only play, pause and stop are offered.
        val actualActionsMask = when (playingData) {
            is PlayingData.Book -> {
                PlaybackStateCompat.ACTION_PLAY_PAUSE or PlaybackStateCompat.ACTION_SEEK_TO or
                        PlaybackStateCompat.ACTION_PLAY or PlaybackStateCompat.ACTION_PAUSE or
                        PlaybackStateCompat.ACTION_STOP
            }
            is PlayingData.Radio -> {
                PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS or
                        PlaybackStateCompat.ACTION_PLAY_PAUSE or PlaybackStateCompat.ACTION_PAUSE or
                        PlaybackStateCompat.ACTION_SKIP_TO_NEXT or PlaybackStateCompat.ACTION_STOP or
                        PlaybackStateCompat.ACTION_PLAY
            }
            null -> {
                PlaybackStateCompat.ACTION_PLAY_PAUSE or PlaybackStateCompat.ACTION_PLAY or
                        PlaybackStateCompat.ACTION_PAUSE or PlaybackStateCompat.ACTION_STOP
            }
        }

        // Radio is live, so it reports position -1 (unknown), speed 0 and buffered position 0.
        // Books report the player's real values.
        val actualPosition = when (playingData) {
            is PlayingData.Radio -> -1L
            else -> player.currentPosition
        }
        val actualSpeed = when (playingData) {
            is PlayingData.Radio -> 0f
            else -> player.playbackParameters.speed
        }
        val actualBufferedPosition = when (playingData) {
            is PlayingData.Radio -> 0L
            else -> player.bufferedPosition
        }

        // The elapsedRealtime timestamp lets readers extrapolate the current position from the
        // position and speed.
        val playbackState = PlaybackStateCompat.Builder()
            .setState(actualPlaybackState, actualPosition, actualSpeed, SystemClock.elapsedRealtime())
            .setBufferedPosition(actualBufferedPosition)
            .setActions(actualActionsMask)
            .build()
        onPlaybackStateChanged(playbackState)
    }

    /**
     * Refreshes the station list and keeps collecting it. Each emission re-checks availability,
     * then starts, refreshes or restarts the current station. Any previous collector is cancelled
     * first, so only one runs at a time.
     */
    fun start(radioStationId: String, radioPlaybackSource: YandexMetrica.RadioPlaybackSource) {
        // the requested station is used for the first received list only,
        // later lists keep the currently playing station
        var pendingStart = true

        radioStationListFlowJob?.cancel()
        radioStationListFlowJob = appScope.launch {
            try {
                radioRepository.updateRadioStationsList()
                // A failed result, where getOrNull is null, is skipped and collection continues.
                radioRepository.radioStationListFlow.asSharedFlow().collect { result ->
                    val list = result.getOrNull() ?: return@collect

                    val currentPlayingStationId = currentRadioStationId
                    // For example, start("a") while "b" plays: the first emission uses "a". Later
                    // emissions use whatever is playing at that moment, so a skip made in between
                    // survives later list refreshes.
                    val preferredRadioStationId = if (!pendingStart && currentPlayingStationId != null) {
                        currentPlayingStationId
                    } else {
                        radioStationId
                    }

                    pendingStart = false
                    // check is all currently playing stations are available
                    val oldVersionStation = list.firstOrNull { it.id == preferredRadioStationId }
                    // An id missing from the list gets RadioStation.unknown, so callbacks still
                    // have a station object. stop(false) then also cancels this very collector,
                    // and that cancellation is caught below.
                    if (oldVersionStation == null || !oldVersionStation.isAvailable) {
                        Timber.d("Radio station $preferredRadioStationId is no longer available")
                        forbiddenRadioStation = oldVersionStation ?: RadioStation.unknown(preferredRadioStationId)
                        callbacks.forEach { it.onForbiddenListener() }
                        stop(false)
                        return@collect
                    } else {
                        forbiddenRadioStation = null
                    }

                    // This cannot throw, because the check above returned when no station had this
                    // id.
                    val newVersionStation = list.first { it.id == preferredRadioStationId }
                    // Ids in the same order only refresh metadata. A changed order with a new
                    // stream URL for the current station restarts it. A changed order with the
                    // same URL refreshes metadata but keeps the old list in playingData.
                    if (player == null || preferredRadioStationId != currentPlayingStationId) {
                        // on player start or another station asked for - overwrite list
                        playingData = PlayingData.Radio(list)
                        // The result cannot be -1 here, because the station was found in this list
                        // above.
                        currentPlayingIndex = list.indexOfFirst { it.id == preferredRadioStationId }
                        startRadioInternal(radioPlaybackSource, true)
                    } else if (list.map(RadioStation::id) == (playingData as? PlayingData.Radio)?.stations?.map(RadioStation::id)) {
                        // station layout was not changed -> update station info
                        playingData = PlayingData.Radio(list)
                        updateMetadata()
                    } else if (newVersionStation.stream != (playingData as? PlayingData.Radio)?.stations?.getOrNull(currentPlayingIndex)?.stream) {
                        // station layout was changed -> restart station to points to new URLs
                        playingData = PlayingData.Radio(list)
                        currentPlayingIndex = list.indexOfFirst { it.id == preferredRadioStationId }
                        // A restart caused by a list change passes RadioService.BACKGROUND_SOURCE
                        // instead of the caller's source, and it keeps the same station id.
                        startRadioInternal(RadioService.BACKGROUND_SOURCE, true)
                    } else {
                        updateMetadata()
                    }
                }
            } catch (ignored: CancellationException) {
            } catch (e: Exception) {
                Timber.e(e, "Failed to listen for radio station list")
            }
        }
    }

    /**
     * The player and its media stay loaded, but focus is released, so resuming has to go through
     * resumeInternal to regain focus.
     */
    fun pause() {
        setPlayWhenReady(false)
        audioFocusController.abandonFocus()
    }

    /**
     * Plays the current player only if audio focus is granted, and otherwise forces it paused. A
     * null source means no radio analytics event is sent.
     */
    fun resumeInternal(radioPlayerSource: YandexMetrica.RadioPlaybackSource?, requestAudioFocus: Boolean) {
        player ?: return
        if (requestAudioFocus) {
            // Only resumes that request focus notify the monitor. The focus-regain path passes
            // false and skips this step.
            backgroundAudioPlaybackMonitor?.onOwnAudioTrackChanged()
        }
        if (!audioFocusController.requestFocus(requestAudioFocus)) {
            setPlayWhenReady(false)
            return
        }
        setPlayWhenReady(true)
        // An idle player, for example after an error, has to be prepared again before it can play.
        if (player!!.playbackState == Player.STATE_IDLE) {
            player!!.prepare()
        }
        // Each successful resume sends one analytics event. A radio resume sends it only when a
        // source is given, while a book resume sends it every time, including the first one from
        // playBook.
        if (playingData is PlayingData.Radio && radioPlayerSource != null) {
            val currentStation = (playingData as? PlayingData.Radio)?.stations?.getOrNull(currentPlayingIndex)
            currentStation?.let {
                yandexMetrica.radioPlay(it.name, radioPlayerSource)
            }
        }
        if (playingData is PlayingData.Book) {
            val track = (playingData as PlayingData.Book).meta
            yandexMetrica.bookPlay(track.bookDetails.name, track.isSample)
        }
    }

    /**
     * stop(true) is the path for ended media: it cancels the jobs and focus but keeps the player
     * and metadata. stop(false) also releases the player, clears the metadata and index, and stops
     * RadioService.
     */
    fun stop(pauseOnly: Boolean) {
        backgroundAudioPlaybackMonitor?.stop()
        audioFocusController.abandonFocus()
        radioStationListFlowJob?.cancel()
        positionUpdateJob?.cancel()
        stuckBufferingJob?.cancel()
        if (!pauseOnly) {
            val playingData = playingData
            // Book progress is saved before the player is released, while currentPosition can
            // still be read.
            if (playingData is PlayingData.Book) {
                player?.currentPosition?.let { progress ->
                    booksDownloadManager.updatePlayingPosition(playingData.meta, progress)
                }
            }
        }
        if (!pauseOnly) {
            // Setting player to null below also emits null on playerFlow.
            player?.stop()
            player?.clearMediaItems()
            player?.release()
            player = null

            // When the metadata is already null, both values count as the same content, so
            // callbacks are not notified a second time.
            onMetadataChanged(null, false)
            currentPlayingIndex = -1

            callbacks.forEach { it.onStopPlayback() }

            concurrentWatchTracker?.dispose()
            concurrentWatchTracker = null
            context.stopService(Intent(context, RadioService::class.java))
        } else {
            // The position is rewound to 0, so playing again starts the media from the beginning.
            player?.playWhenReady = false
            player?.seekTo(0)
        }
        // After a full stop this publishes STATE_NONE, because the player is now null.
        updatePlaybackState()
    }

    /**
     * The decision uses playWhenReady, not actual playback, so a player that wants to play but is
     * buffering toggles to paused.
     */
    fun togglePlayback() {
        if (player?.playWhenReady == true) {
            pause()
        } else {
            resumeInternal(YandexMetrica.RadioPlaybackSource.PLAYER, true)
        }
    }

    /**
     * For example, with 3 stations index 0 moves to -1 and wraps to 2, and then a new player is
     * built. Books and no content ignore the call.
     */
    fun skipToPrevious(radioPlaybackSource: YandexMetrica.RadioPlaybackSource) {
        val playingData = playingData
        when (playingData) {
            is PlayingData.Book -> Unit
            is PlayingData.Radio -> {
                val stations = playingData.stations
                currentPlayingIndex--
                if (currentPlayingIndex < 0) currentPlayingIndex = stations.lastIndex
                startRadioInternal(radioPlaybackSource, true)
            }
            null -> Unit
        }
    }

    /**
     * For example, with 3 stations index 2 moves to 3 and wraps to 0.
     */
    fun skipToNext(radioPlaybackSource: YandexMetrica.RadioPlaybackSource) {
        val playingData = playingData
        when (playingData) {
            is PlayingData.Book -> Unit
            is PlayingData.Radio -> {
                val stations = playingData.stations
                currentPlayingIndex++
                if (currentPlayingIndex > stations.lastIndex) currentPlayingIndex = 0
                startRadioInternal(radioPlaybackSource, true)
            }
            null -> Unit
        }
    }

    /**
     * Plays a downloaded book (or its sample) from its file, from the position saved for it.
     * Nothing happens while the file is missing or still downloading.
     */
    fun playBook(bookId: String, sample: Boolean) {
        val meta = booksDownloadManager.readBookMeta(sample, bookId) ?: return
        val file = File(booksDownloadManager.downloadsDirectory, meta.fileName)
        if (meta.fileName.endsWith(".tmp") || !file.exists()) return
        // The radio state is dropped first. The list collector is stopped so it cannot rebuild a
        // radio player over the book, and the watch tracker is disposed.
        radioStationListFlowJob?.cancel()
        concurrentWatchTracker?.dispose()
        concurrentWatchTracker = null
        // The listener is removed before release, so late events from the old player do not reach
        // this instance.
        player?.removeListener(this)
        player?.release()
        playingData = PlayingData.Book(meta, file)
        currentPlayingIndex = -1
        val newPlayer = ExoPlayer.Builder(context).build()
        player = newPlayer
        // Speech content type is used, and false means ExoPlayer does not handle audio focus
        // itself, because AudioFocusController does.
        newPlayer.setAudioAttributes(AudioAttributes.Builder().setContentType(C.AUDIO_CONTENT_TYPE_SPEECH).build(), false)
        newPlayer.addListener(this)
        // Playback starts at the saved position, or at 0 for a book that has never played.
        newPlayer.setMediaItem(MediaItem.fromUri(android.net.Uri.fromFile(file)), meta.playbackPositionMillis ?: 0L)
        newPlayer.prepare()
        // A null source sends no radio event, but the book analytics event is still sent.
        resumeInternal(null, true)
        updateMetadata()
    }

    /**
     * Behaves the same as a user resume: it requests focus and sends no radio analytics event.
     */
    fun play() = resumeInternal(null, true)

    /**
     * The state is republished at once, so the new speed reaches callbacks without waiting for a
     * player event.
     */
    fun setPlaybackSpeed(speed: Float) {
        player?.setPlaybackSpeed(speed)
        updatePlaybackState()
    }

    /**
     * The state is republished at once, so the new position reaches callbacks without waiting for
     * a player event.
     */
    fun seekTo(positionMs: Long) {
        player?.seekTo(positionMs)
        updatePlaybackState()
    }

    /**
     * This does nothing when there is no player. Otherwise it also republishes the state.
     */
    fun setPlayWhenReady(playWhenReady: Boolean) {
        val player = player ?: return
        player.playWhenReady = playWhenReady
        updatePlaybackState()
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        backgroundAudioPlaybackMonitor?.apply {
            // The monitor treats only radio as active playback, so a playing book never counts.
            playbackActive = isPlaying && playingData is PlayingData.Radio
            checkPlayback()
        }
        updatePlaybackState()
    }

    /**
     * Seeks and other position jumps refresh both the state and the metadata.
     */
    override fun onPositionDiscontinuity(reason: Int) {
        updatePlaybackState()
        updateMetadata()
    }

    /**
     * Runs startPositionUpdateTimerIfNeeded. It starts on READY with playWhenReady and is
     * cancelled on READY without it, or by stop.
     */
    private var positionUpdateJob: Job? = null

    /**
     * Uses the combined playWhenReady/state callback. It handles the position timer, ended media,
     * the reload pattern and the stuck-buffering timer, then republishes both state and metadata.
     */
    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        if (playbackState == Player.STATE_READY) {
            if (playWhenReady) {
                // A timer that is still running is reused, so repeated READY events do not start
                // parallel loops.
                if (positionUpdateJob?.isActive != true) {
                    positionUpdateJob = appScope.launch {
                        startPositionUpdateTimerIfNeeded()
                    }
                }
            } else {
                positionUpdateJob?.takeIf(Job::isActive)?.apply {
                    Timber.d("Not playing -> cancelling position update timer")
                    cancel()
                }
            }
        }
        // For both books and radio, ended media is paused and rewound rather than released.
        if (playbackState == Player.STATE_ENDED) {
            stop(true)
        }
        // reload radio player if state X sequence repeats itself
        stateChangeTimestamps.add(playbackState)
        if (stateChangeTimestamps.size > playerReloadPattern.size) {
            stateChangeTimestamps.removeAt(0)
        }
        if (playingData is PlayingData.Radio && stateChangeTimestamps == playerReloadPattern) {
            Timber.d("startRadioInternal from buffering-ready reload pattern")
            tryToReload()
            // The window is cleared after a match even when tryToReload skips the reload, so the
            // same cycles are never counted twice.
            stateChangeTimestamps.clear()
        }
        // reload radio player if stuck in buffering for more than 5 seconds
        if (playbackState == Player.STATE_BUFFERING) {
            // Only one timer runs at a time. A new BUFFERING event while it runs does not restart
            // the 5-second count.
            if (stuckBufferingJob == null || stuckBufferingJob?.isActive == false) {
                // The player is captured so that a timer started for a player that was later
                // replaced does nothing.
                val stuckBufferingPlayer = player
                stuckBufferingJob = appScope.launch {
                    Timber.d("start stuck buffering timer")
                    delay(5000)
                    // After 5 seconds the reload happens only if radio is still playing, the
                    // player is the same one, and it is still buffering.
                    if (playingData is PlayingData.Radio && player === stuckBufferingPlayer && player?.playbackState == Player.STATE_BUFFERING) {
                        Timber.d("startRadioInternal from stuck buffering timer")
                        tryToReload()
                    }
                }
            }
        }
        // Any state other than buffering cancels a pending stuck-buffering timer.
        if (playbackState != Player.STATE_BUFFERING && stuckBufferingJob != null && stuckBufferingJob?.isActive == true) {
            Timber.d("stop stuck buffering timer, state=$playbackState")
            stuckBufferingJob?.cancel()
        }
        updatePlaybackState()
        updateMetadata()
    }

    /**
     * While a non-sample book plays, this saves progress and sends an analytics event every 2
     * seconds. The loop ends once playback stops or the content is no longer such a book.
     */
    private suspend fun startPositionUpdateTimerIfNeeded() {
        // A cast with as? to a nullable type gives null for radio, and null == false is false, so
        // radio and samples never enter the loop.
        while ((playingData as? PlayingData.Book?)?.meta?.isSample == false && player?.playWhenReady == true && player?.isPlaying == true) {
            // The position is read on the main thread because ExoPlayer must be accessed from its
            // application thread.
            val position = withContext(Dispatchers.Main) {
                player?.currentPosition
            }
            if (position != null) {
                // The saved meta copy carries the new position, and the same position is passed
                // separately.
                val track = (playingData as PlayingData.Book).meta.copy(playbackPositionMillis = position)
                booksDownloadManager.updatePlayingPosition(track, position)
                yandexMetrica.bookProgress(
                    bookName = track.bookDetails.name,
                    currentTimeSec = position.milliseconds.inWholeSeconds.toInt(),
                    seriesTimeSec = track.bookDetails.duration?.toIntOrNull(),
                    isSample = track.isSample
                )
            } else {
                Timber.d("player position returned null -> stop position update timer")
                break
            }
            delay(2000)
        }
    }

    /**
     * A source error on radio goes to the throttled reload, while a source error on a book is only
     * logged. Every other error shows a toast and fully stops.
     */
    override fun onPlayerError(error: PlaybackException) {
        Timber.w(error, "onPlayerError()")
        if (error is ExoPlaybackException && error.type == ExoPlaybackException.TYPE_SOURCE) {
            if (playingData is PlayingData.Radio) {
                tryToReload()
            }
        } else {
            Toast.makeText(context, context.getString(R.string.data_load_error_check_network), Toast.LENGTH_SHORT).show()
            stop(false)
            updatePlaybackState()
        }
    }

    /**
     * Builds a fresh player for the station at currentPlayingIndex and resumes it. It then starts
     * RadioService if needed, refreshes the metadata and replaces the watch tracker. It returns
     * without changes when not in radio mode or when the index is invalid.
     */
    fun startRadioInternal(radioPlaybackSource: YandexMetrica.RadioPlaybackSource, requestAudioFocus: Boolean) {
        val stations = (playingData as? PlayingData.Radio)?.stations ?: return
        val currentStation = stations.getOrNull(currentPlayingIndex) ?: run {
            Timber.wtf("No radio station at index $currentPlayingIndex")
            return
        }

        // The monitor is started but marked inactive until onIsPlayingChanged reports that the new
        // player is playing.
        backgroundAudioPlaybackMonitor?.start()
        backgroundAudioPlaybackMonitor?.apply {
            this.playbackActive = false
            checkPlayback()
        }
        backgroundAudioPlaybackMonitor?.onOwnAudioTrackChanged()
        // The old player is detached and released before the new one is built, and in between
        // player is null, which playerFlow also emits.
        player?.removeListener(this)
        player?.stop()
        player?.clearMediaItems()
        player?.release()
        player = null

        // The stream goes through the shared HTTP data source factory, so requests carry the
        // custom user agent.
        val mediaSource = DefaultMediaSourceFactory(dataSourceFactory).createMediaSource(MediaItem.fromUri(currentStation.stream))
        val newPlayer = ExoPlayer.Builder(context).build().apply {
            val analyticsListener = EventLogger()
            analyticsCollector.addListener(analyticsListener)
            // Audio track events are forwarded only while this player is still the current one, so
            // late events from a replaced player are ignored.
            analyticsCollector.addListener(object : AnalyticsListener {
                override fun onAudioTrackInitialized(eventTime: AnalyticsListener.EventTime, audioTrackConfig: AudioSink.AudioTrackConfig) {
                    if (this@AudioPlayer.player === this@apply) {
                        backgroundAudioPlaybackMonitor?.onOwnAudioTrackChanged()
                    }
                }

                override fun onAudioTrackReleased(eventTime: AnalyticsListener.EventTime, audioTrackConfig: AudioSink.AudioTrackConfig) {
                    if (this@AudioPlayer.player === this@apply) {
                        backgroundAudioPlaybackMonitor?.onOwnAudioTrackChanged()
                    }
                }
            })
        }
        player = newPlayer
        // ExoPlayer pauses this player when audio becomes noisy, for example when headphones are
        // unplugged.
        newPlayer.setHandleAudioBecomingNoisy(true)
        newPlayer.setAudioAttributes(
            AudioAttributes.Builder()
                .setContentType(C.AUDIO_CONTENT_TYPE_MUSIC)
                .build(),
            false
        )
        newPlayer.addListener(this)
        // true resets the position, so the live stream starts at its default position.
        newPlayer.setMediaSource(mediaSource, true)
        newPlayer.prepare()

        resumeInternal(radioPlaybackSource, requestAudioFocus)

        // The service is started only when it is not already running and background playback is
        // enabled. On Android O and newer it has to be started as a foreground service.
        val shouldStartService = !RadioService.isRunning && preferences.getIsBackgroundPlayback()
        if (shouldStartService) {
            val intent = Intent(context, RadioService::class.java)
                .setAction("action_start")
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent)
            } else {
                context.startService(intent)
            }
        }

        updateMetadata()

        concurrentWatchTracker?.dispose()
        // The position lambda reads whichever player is current when it is called. The second
        // lambda marks this station forbidden and notifies callbacks only if no station is marked
        // already.
        concurrentWatchTracker = ConcurrentWatchTracker(
            context,
            authManager.getUserId(),
            currentStation.id,
            preferences,
            idsManager,
            { player?.currentPosition ?: 0L },
            {
                if (forbiddenRadioStation == null) {
                    forbiddenRadioStation = currentStation
                    callbacks.forEach { it.onForbiddenListener() }
                }
            },
            false
        )
    }

    /**
     * Reloads only while playback is wanted and at least 15 seconds have passed since the last
     * reload that was allowed. For example, a reload at t=0 s blocks every request until t=15 s. A
     * reload keeps the station and does not request focus.
     */
    fun tryToReload() {
        val player = player?.takeIf { it.playWhenReady }
        if (player == null) {
            Timber.d("skip radio reload: playback is paused")
        } else {
            // make sure there is at least 15 seconds between reloads
            val currentTimestamp = System.currentTimeMillis()
            if (currentTimestamp - lastReloadTimestamp < 15 * 1000) {
                Timber.d("skip radio reload: too frequent")
            } else {
                lastReloadTimestamp = currentTimestamp
                startRadioInternal(YandexMetrica.RadioPlaybackSource.PLAYER, false)
            }
        }
    }

    /**
     * Returns whether callbacks were notified. Content is compared with == on the framework
     * MediaMetadata, and onlyData true publishes even when the content is equal.
     */
    fun onMetadataChanged(metadata: MediaMetadataCompat?, onlyData: Boolean): Boolean {
        val isSameContent = this.metadata?.mediaMetadata == metadata?.mediaMetadata
        if (isSameContent && !onlyData) {
            return false
        }
        this.metadata = metadata
        callbacks.forEach { it.onMetadataChanged(metadata) }
        return true
    }

    /**
     * Compares the old and new states by their string forms, so two nulls count as equal and
     * publish nothing.
     */
    fun onPlaybackStateChanged(playbackState: PlaybackStateCompat?) {
        if (this.playbackState.toString() != playbackState.toString()) {
            this.playbackState = playbackState
            callbacks.forEach { it.onPlaybackStateChanged(playbackState) }
        }
    }

    /**
     * Holds the station-list collector started by start(). It is cancelled by start, playBook and
     * stop.
     */
    private var radioStationListFlowJob: Job? = null

    /**
     * Builds metadata for the current book or station and publishes it. For radio, a changed
     * result also triggers an asynchronous logo load, which adds a bitmap later.
     */
    fun updateMetadata() {
        val playingData = playingData
        when (playingData) {
            is PlayingData.Book -> {
                val book = playingData.meta.bookDetails
                val metadataBuilder = MediaMetadataCompat.Builder()
                    .also {
                        it.putText(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, book.id)
                        it.putString(MediaMetadataCompat.METADATA_KEY_ALBUM, book.name)
                        it.putString(MediaMetadataCompat.METADATA_KEY_ART_URI, book.thumbnail)
                        it.putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, book.thumbnail)
                        it.putString(MediaMetadataCompat.METADATA_KEY_TITLE, book.name)
                        val artistName = when {
                            // A sample shows a fixed fragment label instead of the author's name,
                            // and a missing author becomes an empty string.
                            playingData.meta.isSample -> context.getString(R.string.fragment)
                            else -> book.author?.name.orEmpty()
                        }
                        it.putString(MediaMetadataCompat.METADATA_KEY_ARTIST, artistName)
                    }
                onMetadataChanged(metadataBuilder.build(), false)
            }
            is PlayingData.Radio -> {
                // When there is no station at the index, for example -1, the metadata is left
                // untouched.
                val item = playingData.stations.getOrNull(currentPlayingIndex) ?: return
                val uiModeManager = context.getSystemService(Context.UI_MODE_SERVICE) as? UiModeManager
                val useLightLogo: Boolean
                // A TV reads the app's theme preference. Elsewhere the AppCompat night mode
                // decides, and "follow system" uses the current configuration. Any mode other than
                // follow-system or NO gives the dark logo.
                if (uiModeManager?.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION) {
                    useLightLogo = preferences.tvIsLightTheme
                } else {
                    useLightLogo = when (AppCompatDelegate.getDefaultNightMode()) {
                        AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM -> !context.isInNightMode()
                        AppCompatDelegate.MODE_NIGHT_NO -> true
                        else -> false
                    }
                }
                // The dark theme prefers logoDark and falls back to image when logoDark is null or
                // empty.
                val albumArtUri = if (useLightLogo) {
                    item.image
                } else {
                    item.logoDark.takeUnless { it.isNullOrEmpty() } ?: item.image
                }
                val notificationLogo = item.cover.takeUnless { it.isNullOrBlank() }
                // The fallback order is cropped, then image, then logoDark, which is used even
                // when it is blank.
                val mediaSessionStationLogo = item.cropped.takeUnless { it.isNullOrBlank() }
                    ?: item.image.takeUnless { it.isNullOrBlank() }
                    ?: item.logoDark

                val metadataBuilder = MediaMetadataCompat.Builder()
                    .also {
                        it.putText(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, item.id)
                        it.putString(MediaMetadataCompat.METADATA_KEY_ALBUM, item.name)
                        it.putString(MediaMetadataCompat.METADATA_KEY_ART_URI, albumArtUri)
                        // This is a non-standard key that carries the media session logo next to
                        // the standard art keys.
                        it.putString("metadata_key_light_logo", mediaSessionStationLogo)
                        it.putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, notificationLogo)
                        it.putString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, item.stream)
                        it.putString(MediaMetadataCompat.METADATA_KEY_TITLE, item.track)
                        it.putString(MediaMetadataCompat.METADATA_KEY_ARTIST, item.artist)
                    }
                // Only changed metadata starts a load, so repeated updates for the same station do
                // not fetch the image again.
                val isChanged = onMetadataChanged(metadataBuilder.build(), false)
                if (isChanged) {
                    // download update image for radio to display in notification/MediaSession
                    SingletonImageLoader.get(context).enqueue(
                        ImageRequest.Builder(context)
                            .data(albumArtUri)
                            .size(logoSize)
                            .listener(
                                onSuccess = { _, result ->
                                    val currentMetadata = metadata
                                    if (currentMetadata != null &&
                                        currentMetadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID) == item.id
                                    ) {
                                        // The bitmap is added only if the station shown is still
                                        // this item. onlyData true makes sure the result is
                                        // published.
                                        onMetadataChanged(
                                            MediaMetadataCompat.Builder(currentMetadata)
                                                .putBitmap(
                                                    MediaMetadataCompat.METADATA_KEY_ALBUM_ART,
                                                    result.image.toBitmap()
                                                )
                                                .build(),
                                            true,
                                        )
                                    }
                                }
                            )
                            .build()
                    )
                }
            }
            null -> Unit
        }
    }

    /**
     * Book carries the saved meta and its local file. Radio carries the full station list, and
     * currentPlayingIndex picks the current item from it.
     */
    sealed class PlayingData {
        data class Book(
            val meta: DownloadBookMeta,
            val file: File
        ) : PlayingData()

        data class Radio(
            val stations: List<RadioStation>
        ) : PlayingData()
    }

    /**
     * AudioPlayer calls these methods synchronously, in the order the callbacks were added.
     */
    interface Callback {
        fun onStopPlayback()
        /**
         * Called right after forbiddenRadioStation is set, either by the availability check in
         * start or by the watch tracker.
         */
        fun onForbiddenListener()
        fun onPlaybackStateChanged(state: PlaybackStateCompat?)
        fun onMetadataChanged(metadata: MediaMetadataCompat?)
    }
}
