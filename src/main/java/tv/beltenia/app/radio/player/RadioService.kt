/*
 * Runs audio playback as a service that mirrors an AudioPlayer into a media session and a
 * media-style notification. The player reports state and metadata through its callback; each
 * report goes into the MediaSessionCompat first, and then the notification is rebuilt from the
 * session controller and either posted or used to enter the foreground. Notification buttons come
 * back as service intents handled in onStartCommand, while system transport controls arrive
 * through the session callback, and both call the same player methods. Once isStopping is set, all
 * notification and foreground work is skipped until onDestroy resets it.
 */
package tv.beltenia.app.radio.player

import android.annotation.SuppressLint
import android.app.ForegroundServiceStartNotAllowedException
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.app.UiModeManager
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.IBinder
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat

import androidx.core.app.NotificationCompat
import androidx.core.app.ServiceCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.media.app.NotificationCompat.MediaStyle

import timber.log.Timber

import tv.beltenia.app.App
import tv.beltenia.app.R
import tv.beltenia.app.analytics.YandexMetrica
import tv.beltenia.app.main.activities.MainActivity
import tv.beltenia.app.tv.main.TvMainActivity

class RadioService : Service(), AudioPlayer.Callback {

    /**
     * Lazy so the system service is looked up on first use, when the service already has a
     * Context.
     */
    private val notificationManager by lazy {
        getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }

    private lateinit var mediaSession: MediaSessionCompat
    /**
     * Set by App.component.inject in onCreate; the session callback, the commands and the
     * notification builder all read it, so nothing may use it before onCreate.
     */
    lateinit var audioPlayer: AudioPlayer

    /**
     * Becomes true after a successful startForeground; updateNotification then reposts with notify
     * under the same id instead of starting the foreground again.
     */
    private var isForegroundStarted: Boolean = false
    /**
     * Set by onStopPlayback or by a refused foreground start; while it is true, onStartCommand and
     * updateNotification skip notifications, and onStopPlayback returns early, so stopSelf runs
     * once per instance.
     */
    private var isStopping: Boolean = false

    companion object {
        /**
         * Process-wide flag set in onCreate and cleared in onDestroy; a second onCreate while it
         * is still true only logs an error and carries on.
         */
        var isRunning: Boolean = false

        /**
         * Reported when the service restarts the station by itself after the station list changed.
         */
        val BACKGROUND_SOURCE = YandexMetrica.RadioPlaybackSource.PLAYER
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()

        // Must come first because the session callback and the addCallback call at the end of
        // onCreate use audioPlayer.
        App.component.inject(this)

        if (isRunning) {
            Timber.e("RadioService уже запущен")
        }
        isRunning = true

        // On API 26 and above a notification needs an existing channel, so the channel is made
        // before any notification can be built.
        ensureNotificationChannelCreated()

        mediaSession = MediaSessionCompat(
            this, "beltenia_radio_service",
            null, null
        )
        // Начальное состояние медиа сессии
        @Suppress("DEPRECATION") mediaSession.setPlaybackState(
            PlaybackStateCompat.Builder()
                .setState(PlaybackStateCompat.STATE_NONE, 0L, 0f)
                .build()
        )
        // System transport controls map onto the same player calls as the notification actions;
        // play resumes with the notification analytics source and true, just like action_resume.
        mediaSession.setCallback(
            object : MediaSessionCompat.Callback() {

                override fun onPlay() {
                    audioPlayer.resumeInternal(
                        YandexMetrica.RadioPlaybackSource.NOTIFICATION,
                        true
                    )
                }

                override fun onPause() {
                    audioPlayer.pause()
                }

                override fun onStop() {
                    audioPlayer.stop(false)
                }

                override fun onSkipToNext() {
                    audioPlayer.skipToNext(YandexMetrica.RadioPlaybackSource.NOTIFICATION)
                }

                override fun onSkipToPrevious() {
                    audioPlayer.skipToPrevious(YandexMetrica.RadioPlaybackSource.NOTIFICATION)
                }
            },
            null
        )

        val uiModeManager = getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
        val isTV = uiModeManager.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION
        val noTouch = resources.configuration.touchscreen == Configuration.TOUCHSCREEN_NOTOUCH
        // Television mode or a device without a touchscreen gets the TV activity's deeplink; every
        // other device gets the phone activity's deeplink.
        val intent = if (isTV || noTouch) {
            TvMainActivity.createDeeplinkIntent(this, "https://app.example/deeplink/radio/player")
        } else {
            MainActivity.createDeeplinkIntent(this, "https://app.example/deeplink/radio/player", null)
        }

        // FLAG_IMMUTABLE stops receivers from altering the intent; FLAG_UPDATE_CURRENT with
        // request code 0 makes a later creation update the existing pending intent instead of
        // adding a second one.
        val sessionActivity: PendingIntent = PendingIntent.getActivity(
            this@RadioService, 0,
            intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )

        mediaSession.setSessionActivity(sessionActivity)

        mediaSession.isActive = true

        // Registered last, once the session exists, because every player callback writes straight
        // into mediaSession.
        audioPlayer.addCallback(this)
    }

    override fun onDestroy() {
        super.onDestroy()

        // Сначала сбрасываем static reference и внутренние флаги guard-логики
        isRunning = false
        isForegroundStarted = false
        isStopping = false

        // Затем отписываемся от плеера и освобождаем медиа сессию
        audioPlayer.removeCallback(this)

        // Released only after removeCallback, so no later player callback can write into a
        // released session.
        mediaSession.release()
    }

    override fun onForbiddenListener() {
    }

    override fun onPlaybackStateChanged(playbackState: PlaybackStateCompat?) {
        // The session is updated before the notification because buildNotification reads the state
        // back through the session controller.
        mediaSession.setPlaybackState(playbackState)
        updateNotification()
    }

    override fun onMetadataChanged(metadata: MediaMetadataCompat?) {
        mediaSession.setMetadata(metadata)
        updateNotification()
    }

    override fun onStopPlayback() {
        if (isStopping) return
        isStopping = true
        // STOP_FOREGROUND_REMOVE drops the notification along with the foreground state.
        stopForeground(STOP_FOREGROUND_REMOVE)
        stopSelf()
    }

    /**
     * Вызывается как только приложение закрывается в recent apps
     * */
    override fun onTaskRemoved(rootIntent: Intent?) {
        // Swiping the task away from recents stops playback before the default handling runs.
        audioPlayer.stop(false)
        super.onTaskRemoved(rootIntent)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Если процесс переходит в остановку — не трогаем notification/foreground вовсе
        if (!isStopping) {
            // Each start command first shows a notification in the foreground, then carries out
            // the action, unless the service is already stopping.
            val controller: MediaControllerCompat? = mediaSession.controller
            val metadata = controller?.metadata
            // Формируем уведомление
            val notification = if (controller != null && metadata != null) {
                buildNotification(controller, metadata)
            } else {
                // полный fallback
                val builder = NotificationCompat.Builder(this, "beltenia_radio")
                builder.setSmallIcon(R.drawable.ic_notification_small_icon)
                builder.setContentTitle(getString(R.string.radio))
                builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                builder.setCategory(NotificationCompat.CATEGORY_TRANSPORT)
                builder.setShowWhen(false)
                builder.setOngoing(true)
                builder.build()
            }
            startForegroundSafe(notification)
        }

        // В зависимости от action вызываем метод audioPlayer
        val action = intent?.action
        // A null intent, which a START_STICKY restart can deliver, or an unknown action matches no
        // branch, so only the foreground step above takes effect.
        when (action) {
            "action_start" -> {
                // Ничего не делаем
            }

            "action_resume" -> {
                audioPlayer.resumeInternal(
                    YandexMetrica.RadioPlaybackSource.NOTIFICATION,
                    true
                )
            }

            "action_pause" -> {
                audioPlayer.pause()
            }

            "action_stop" -> {
                audioPlayer.stop(false)
            }

            "action_skip_to_previous" -> {
                audioPlayer.skipToPrevious(YandexMetrica.RadioPlaybackSource.NOTIFICATION)
            }

            "action_skip_to_next" -> {
                audioPlayer.skipToNext(YandexMetrica.RadioPlaybackSource.NOTIFICATION)
            }
        }
        // Возвращаем START_STICKY
        return START_STICKY
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private fun buildNotification(
        controller: MediaControllerCompat,
        metadata: MediaMetadataCompat
    ): Notification {

        val playbackState = controller.playbackState
        // Buffering counts as playing, so the pause button shows while the stream loads.
        val isPlaying = playbackState?.state == PlaybackStateCompat.STATE_PLAYING ||
                playbackState?.state == PlaybackStateCompat.STATE_BUFFERING

        // Определяем аудио-книга?
        val isBook = when (audioPlayer.playingData) {
            is AudioPlayer.PlayingData.Book -> true
            else -> false
        }

        // Компактный вид уведомления
        val compactView = if (!isBook) {
             // Indexes follow the addAction order in buildNotificationFallback: previous 0,
             // play/pause 1, next 2. For a book only play/pause is added, so it becomes index 0.
             intArrayOf(0, 1, 2)
        } else {
             intArrayOf(0)
        }

        // формирую кнопки управления
        // Play / Pause
        @Suppress("DEPRECATION") val playPauseAction = NotificationCompat.Action(
            if (isPlaying) R.drawable.ic_pause else R.drawable.ic_play,
            getString(if (isPlaying) R.string.playback_notification_action_pause else R.string.playback_notification_action_play),
            buildPendingIntent(if (isPlaying) "action_pause" else "action_resume")
        )

        // Previous
        @Suppress("DEPRECATION") val previousAction = NotificationCompat.Action(
            R.drawable.ic_skip_previous,
            getString(R.string.playback_notification_action_previous),
            buildPendingIntent("action_skip_to_previous")
        )

        // Next
        @Suppress("DEPRECATION") val nextAction = NotificationCompat.Action(
            R.drawable.ic_skip_next,
            getString(R.string.playback_notification_action_next),
            buildPendingIntent("action_skip_to_next")
        )

        // Can be null; then no large icon is set, except in the manufacturer branch below.
        val albumArt =
            metadata.getBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART)

        return buildNotificationFallback(
            controller, metadata, isPlaying, isBook,
            compactView, playPauseAction, previousAction, nextAction, albumArt
        )
    }

    private fun buildNotificationFallback(
        controller: MediaControllerCompat,
        metadata: MediaMetadataCompat,
        isPlaying: Boolean,
        isBook: Boolean,
        compactView: IntArray,
        playPauseAction: NotificationCompat.Action,
        previousAction: NotificationCompat.Action,
        nextAction: NotificationCompat.Action,
        albumArt: Bitmap?
    ): Notification {

        // Строю (уведомление) нотификацию
        val builder = @Suppress("DEPRECATION")
        NotificationCompat.Builder(this, "beltenia_radio")
            .setSmallIcon(R.drawable.ic_notification_small_icon)
            .setContentTitle(metadata.description.title)
            .setContentText(metadata.description.subtitle)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setContentIntent(controller.sessionActivity)
            .setDeleteIntent(buildPendingIntent("action_stop"))
            .setOngoing(isPlaying)
            .setLargeIcon(albumArt)
            // С этим работает скрытие времени проигрывания
            .setShowWhen(false)
            .setCategory(NotificationCompat.CATEGORY_TRANSPORT)
            .setStyle(
                MediaStyle()
                    .setMediaSession(controller.sessionToken)
                    .setShowActionsInCompactView(*compactView)
            )

        // Исключим кнопки управления, если это аудио-книга
        if (!isBook) {
            builder.addAction(previousAction)
        }

        builder.addAction(playPauseAction)

        if (!isBook) {
            builder.addAction(nextAction)
        }

        // On devices whose manufacturer name contains the checked string and that have no album
        // art, the launcher icon is drawn into a bitmap and used as the large icon; the non-null
        // assertion throws if the drawable cannot be loaded.
        if (Build.MANUFACTURER.contains("xiaomi", ignoreCase = true) && albumArt == null) {
            // большая иконка для xiaomi
            val drawable: Drawable =
                getDrawable(R.mipmap.ic_launcher)!!
            val bitmap = drawable.toBitmap()
            builder.setLargeIcon(bitmap)
        }

        return builder.build()
    }

    /**
     * Every action gets its own PendingIntent even with request code 0, because intents that
     * differ in action do not match. FLAG_ONE_SHOT lets each one be sent only once, so each
     * rebuild creates fresh ones.
     */
    private fun buildPendingIntent(action: String): PendingIntent {
        val intent: Intent = Intent(
            this@RadioService,
            RadioService::class.java
        ).setAction(action)

        val flags = PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE

        return PendingIntent.getService(this@RadioService, 0, intent, flags)
    }

    private fun updateNotification() {
        // Если процесс переходит в остановку — не трогаем notification/foreground вовсе
        if (isStopping) return
        val controller: MediaControllerCompat? = mediaSession.controller

        @Suppress("DEPRECATION") val metadata = controller?.metadata

        // Without a controller or metadata nothing is posted, and the notification shown earlier
        // stays in place.
        if (controller != null && metadata != null) {
            val notification = buildNotification(controller, metadata)

            if (isForegroundStarted) {
                notificationManager.notify(1488, notification)
            } else {
                startForegroundSafe(notification)
            }
        }
    }

    private fun ensureNotificationChannelCreated() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            var needToCreate = false

            // An existing channel is left unchanged, so settings the user changed on it are kept
            // across starts.
            val channel = notificationManager.getNotificationChannel("beltenia_radio")
            if (channel == null) {
                needToCreate = true
            }

            if (needToCreate) {
                val channelNew = NotificationChannel(
                    "beltenia_radio", getString(R.string.radio),
                    NotificationManager.IMPORTANCE_DEFAULT
                )
                channelNew.enableLights(false)
                channelNew.enableVibration(false)
                // A null sound, with lights and vibration off, keeps track changes from making any
                // alert.
                channelNew.setSound(null, null)
                notificationManager.createNotificationChannel(channelNew)
            }
        }
    }

    @SuppressLint("NewApi")
    private fun startForegroundSafe(notification: Notification) {
        try {
            // Checked again here because this runs from onStartCommand and updateNotification as
            // well as after onCreate.
            ensureNotificationChannelCreated()

            ServiceCompat.startForeground(
                this, 1488, notification,
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK
                } else {
                    0
                }
            )

            isForegroundStarted = true
        } catch (t: Exception) {
            // startForeground() может упасть в “плохой” последовательности событий (notification/service)
            // Лучше не крашить процесс, а аккуратно завершить сервис.
            Timber.e(t, "startForeground failed")

            // Only the Android 12+ refusal to start a foreground service ends the service. Any
            // other exception is just logged, and isForegroundStarted stays false, so the next
            // update tries startForeground again.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
                t is ForegroundServiceStartNotAllowedException
            ) {
                if (!isStopping) {
                    isStopping = true
                    // A failing player stop is caught so that stopForeground and stopSelf still
                    // run.
                    try {
                        audioPlayer.stop(false)
                    } catch (tt: Throwable) {
                        Timber.e(tt, "audioPlayer.stop() failed during graceful stop")
                    }
                    stopForeground(STOP_FOREGROUND_REMOVE)
                    stopSelf()
                }
            }
        }
    }
}
