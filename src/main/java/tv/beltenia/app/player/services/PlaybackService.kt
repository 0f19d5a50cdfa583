/*
 * Runs a foreground media-playback service that mirrors the shared player in PlayerHolder as a
 * notification and turns notification actions into player commands. onCreate injects dependencies.
 * If the holder is active, it attaches listeners to the holder and to the authorization flow and
 * builds the notification helper; otherwise it releases the player and stops. onStartCommand
 * re-posts the foreground notification and sends each intent action to next or previous loading or
 * to play toggling, and updateNotificationAccordingHolderState rebuilds the notification from the
 * holder's state. onDestroy detaches those listeners, cancels both jobs and releases the player
 * unless background playback is enabled.
 */
package tv.beltenia.app.player.services

import android.app.Service
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.IBinder
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.widget.Toast

import androidx.core.app.NotificationManagerCompat
import androidx.core.app.ServiceCompat

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.launch

import timber.log.Timber

import tv.beltenia.app.App
import tv.beltenia.app.R
import tv.beltenia.app.api.ApiContract
import tv.beltenia.app.auth.contracts.AuthManagerContract
import tv.beltenia.app.base.PreferencesContract
import tv.beltenia.app.player.PlayerHolder
import tv.beltenia.app.player.contracts.MediaContentProvider
import tv.beltenia.app.player.models.Content
import tv.beltenia.app.player.utils.ChannelsContentProvider
import tv.beltenia.app.player.utils.ImageLoader
import tv.beltenia.app.player.utils.NotificationChannelManager

class PlaybackService : Service() {
    @Inject lateinit var preferences: PreferencesContract
    @Inject lateinit var api: ApiContract
    @Inject lateinit var authManager: AuthManagerContract
    @Inject lateinit var playerHolder: PlayerHolder
    @Inject lateinit var appScope: CoroutineScope

    /**
     * Lazy, so the service is a usable Context by the time onCreate first reads it.
     */
    internal val notificationManager:NotificationManagerCompat by lazy { NotificationManagerCompat.from(this) }

    /**
     * Assigned only in onCreate's active-holder branch, so other callers check isInitialized
     * before using it.
     */
    internal lateinit var notificationHelper: PlaybackNotificationHelper

    internal lateinit var contentProvider: MediaContentProvider

    /**
     * One fixed instance, so onDestroy removes exactly the object onCreate added to
     * onIsPlayingChangedListeners.
     */
    private val playbackStateListener = PlaybackServiceLambda3(this)

    /**
     * Both jobs run in appScope, which is not tied to this service, so onDestroy cancels them
     * explicitly.
     */
    private var isAuthorizedJob: Job? = null
    private var loadContentJob: Job? = null

    private var logoLoader: ImageLoader? = null

    override fun onBind(intent: Intent): IBinder? = null

    override fun onCreate() {
        super.onCreate()

        // A placeholder notification puts the service in the foreground before injection or any
        // holder check runs.
        val notification = PlaybackNotificationHelper.createEmptyNotification(this)

        ServiceCompat.startForeground(this, NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK)

        var havePostNotificationPermission = notificationManager.areNotificationsEnabled()

        // On O and later, notifications count as allowed only if the app-level setting and the
        // channel checked by NotificationChannelManager are both enabled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (!(havePostNotificationPermission && NotificationChannelManager(this).isEnableChannel())) {
                havePostNotificationPermission = false
            }
        }

        // Must come before any @Inject field is read; nothing above this line touches them.
        App.component.inject(this)

        if(playerHolder.isActive) {
            // The !! relies on an active holder always having a content provider.
            contentProvider = playerHolder.contentProvider!!

            (contentProvider as? ChannelsContentProvider)?.setValvoroChannelsAllowed(false)

            // Holder state changes reach the service through this listener, which onDestroy
            // clears.
            playerHolder.holderStateChangedListener = PlaybackServiceLambda0(this, 0)

            // Only changes after the current authorization state are handled
            isAuthorizedJob = appScope.launch {
                authManager.isAuthorizedFlow
                    .drop(1)
                    .collect(PlaybackServiceOnCreateClosure2x1(this@PlaybackService))
            }

            logoLoader = ImageLoader(this, PlaybackServiceLambda1(this, 0))
            notificationHelper = PlaybackNotificationHelper(this, contentProvider, logoLoader!!)
            playerHolder.onIsPlayingChangedListeners.add(playbackStateListener)
            // Feeds the current playing state once, so the notification is correct before the
            // first change event arrives.
            playbackStateListener(playerHolder.isPlaying())
            // Replaces the placeholder foreground notification with the real one.
            ServiceCompat.startForeground(this, NOTIFICATION_ID, notificationHelper.update(), ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK)

            // Without notification permission the user is told, playback is released and the
            // service stops, and the early return skips the notification update.
            if(!havePostNotificationPermission) {
                Toast.makeText(this, R.string.playback_notification_not_enable, Toast.LENGTH_LONG).show()
                playerHolder.releasePlayer()
                stopSelf()
                return
            }

            updateNotificationAccordingHolderState()
        } else {
            // With no active holder there is nothing to control, so the service shuts down at
            // once.
            playerHolder.releasePlayer()
            stopSelf()
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // onCreate may have stopped before assigning contentProvider; this restores the true value
        // that onCreate set to false.
        if (::contentProvider.isInitialized) {
            (contentProvider as? ChannelsContentProvider)?.setValvoroChannelsAllowed(true)
        }

        playerHolder.holderStateChangedListener = null
        playerHolder.onIsPlayingChangedListeners.remove(playbackStateListener)
        logoLoader?.onImageLoadedListener = null

        isAuthorizedJob?.cancel()
        loadContentJob?.cancel()

        // With background playback on, the player outlives the service.
        if(!this.preferences.getIsBackgroundPlayback()) {
            playerHolder.releasePlayer()
        }

        stopForeground(STOP_FOREGROUND_REMOVE)
        notificationManager.cancel(NOTIFICATION_ID)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Every start command re-posts a foreground notification, using the real one if the helper
        // exists and the placeholder otherwise.
        if (::notificationHelper.isInitialized) {
            val notification = notificationHelper.update()
            ServiceCompat.startForeground(this, NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK)
        } else {
            val notification = PlaybackNotificationHelper.createEmptyNotification(this)
            ServiceCompat.startForeground(this, NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK)
        }

        // In holder states 3 and 0 the service only stays in the foreground and ignores the
        // intent's action.
        if (playerHolder.holderState == 3 || playerHolder.holderState == 0) return START_STICKY

        when (intent?.action) {
            "tv.beltenia.app.playback.action.stop" -> {
                playerHolder.releasePlayer()
                // Stopping the service leads to onDestroy, which detaches the listeners and
                // cancels the jobs.
                stopService(Intent(this, PlaybackService::class.java))
                return START_STICKY
            }
            "tv.beltenia.app.playback.action.next" -> {
                // With no next item, only the notification is refreshed.
                if (contentProvider.hasNext()) {
                    loadContentStream(contentProvider.next)
                } else {
                    updateNotificationAccordingHolderState()
                }
            }
            "tv.beltenia.app.playback.action.prev" -> {
                if (contentProvider.hasPrevious()) {
                    loadContentStream(contentProvider.previous)
                } else {
                    updateNotificationAccordingHolderState()
                }
            }
            "tv.beltenia.app.playback.action.pause" -> {
                // Pause and play both toggle playWhenReady, so the result depends on the player's
                // current state rather than on the action name.
                playerHolder.player?.togglePlayWhenReady()
                updateNotificationAccordingHolderState()
            }
            "tv.beltenia.app.playback.action.play" -> {
                playerHolder.player?.togglePlayWhenReady()
                updateNotificationAccordingHolderState()
            }
        }

        return START_STICKY
    }

    internal fun loadContentStream(content: Content) {
        // The current media is released before the new content is loaded in appScope.
        playerHolder.releaseMedia()

        loadContentJob = appScope.launch {
            PlaybackServiceLoadContentStreamClosure(content, this@PlaybackService).invoke(this)
        }
    }

    internal fun updateNotificationAccordingHolderState() {
        var notificationBuilder: PlaybackNotificationHelper.Builder? = null
        // States other than 1, 2 and 3 leave the builder null, so no notification is posted.
        when (this.playerHolder.holderState) {
            // Content is loading
            1 -> {
                val message = getString(R.string.playback_notification_content_loading)
                notificationBuilder = notificationHelper.Builder()
                notificationBuilder.setText(message)
            }
            // Content is being watched on another device
            3 -> {
                // When the content is watched on another device, the local player is released
                // before the notice is shown.
                playerHolder.releasePlayer()

                val message = getString(R.string.you_watching_on_other_device)
                notificationBuilder = notificationHelper.Builder()

                val coloredMessage = SpannableString(message)
                val redColor = notificationHelper.context.getColor(R.color.red)
                // The span runs from 0 to the full length, so the whole message shows in red.
                coloredMessage.setSpan(ForegroundColorSpan(redColor), 0, coloredMessage.length, 0)
                notificationBuilder.setText(coloredMessage)
            }
            // Content is ready
            2 -> {
                notificationBuilder = notificationHelper.Builder()
                notificationBuilder.setStateAndActions(this.playerHolder.isPlaying())
            }
        }

        if(notificationBuilder != null) {
            // A SecurityException from notify is logged instead of crashing the service.
            try {
                notificationManager.notify(NOTIFICATION_ID, notificationBuilder.build())
            } catch (e: SecurityException) {
                Timber.w(e, "Unable to update playback notification")
            }
        }
    }

    companion object {
        /**
         * One ID is shared by startForeground and notify, so each update replaces the foreground
         * notification instead of adding a new one.
         */
        private const val NOTIFICATION_ID = 1001
    }
}
