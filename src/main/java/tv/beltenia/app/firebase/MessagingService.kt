/*
 * Receives Firebase Cloud Messaging token updates and data messages and turns a message into one
 * system notification. onCreate injects the dependencies that the callbacks later read. A message
 * without the uninstall-tracking key triggers an unread refresh for signed-in users. Its payload
 * format is then chosen by key precedence ("yamp", then "deeplink", then "message"), and the
 * extracted title, text and deeplink go to showNotification. That method builds a tap intent into
 * MainActivity, may download a picture, asks the channel manager to create the channel on Oreo and
 * later, and posts the notification.
 */
package tv.beltenia.app.firebase

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject
import timber.log.Timber
import tv.beltenia.app.App
import tv.beltenia.app.R
import tv.beltenia.app.analytics.AppsFlyerContract
import tv.beltenia.app.auth.contracts.AuthManagerContract
import tv.beltenia.app.base.PreferencesContract
import tv.beltenia.app.main.activities.MainActivity
import tv.beltenia.app.notifications.repos.NotificationsRepository
import tv.beltenia.app.player.utils.NotificationChannelManager
import java.io.InputStream
import java.net.URL
import javax.inject.Inject

class MessagingService : FirebaseMessagingService() {

    @Inject
    lateinit var notificationsRepository: NotificationsRepository

    @Inject
    lateinit var authManager: AuthManagerContract

    @Inject
    lateinit var appsFlyer: AppsFlyerContract

    @Inject
    lateinit var preferences: PreferencesContract

    @Inject
    lateinit var appScope: CoroutineScope

    override fun onCreate() {
        super.onCreate()

        // Fills the @Inject fields from the app component. Every lateinit field must be set here
        // before onNewToken or onMessageReceived reads it, or access throws
        // UninitializedPropertyAccessException.
        App.component
            .also { component -> component.inject(this@MessagingService) }
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        authManager.updatePushToken()
        appsFlyer.newPushToken(this, token)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        Timber.d("Incoming FCM, data = ${remoteMessage.data}")

        (remoteMessage.data).apply {
            // A message carrying "af-uinstall-tracking" skips both the unread refresh and any
            // notification.
            if (!containsKey("af-uinstall-tracking")) {
                if (authManager.isAuthorized()) {
                    // The flag is cleared synchronously, before the refresh is launched on the
                    // injected app scope, so the refresh can outlive this callback.
                    notificationsRepository.isCacheInitialized = false
                    appScope.launch {
                        notificationsRepository.refreshUnread()
                    }
                }
            }

            if (!containsKey("af-uinstall-tracking")) {
                // Only the first matching key is handled. A message with both "yamp" and
                // "deeplink" goes through the "yamp" branch only, and a message with none of the
                // three keys shows nothing.
                when {
                    containsKey("yamp") -> {
                        val yamp = get("yamp")!!
                        try {
                            // The "yamp" value must parse as JSON with a "d" object holding string
                            // fields "e" and "g". getString throws when a field is missing, and
                            // the catch below logs it. "w" is read with optString, which yields ""
                            // when absent.
                            val ampJson = JSONObject(yamp)
                            val ampPush = ampJson.getJSONObject("d")
                            val title = ampPush.getString("e")
                            val content = ampPush.getString("g")
                            val deeplink = ampPush.optString("w")
                            showNotification(
                                this@MessagingService,
                                title = title,
                                message = content,
                                deeplink = deeplink,
                                imageUrl = null,
                                notificationId = null,
                            )
                        } catch (e: Exception) {
                            Timber.w(e, "Failed to process Yandex Push")
                        }
                    }

                    containsKey("deeplink") -> {
                        try {
                            // In this branch the title, body and image come from the FCM
                            // notification part, defaulting to "" or null when it is absent. The
                            // deeplink and notificationId come from the data map.
                            val notificationId = remoteMessage.data["notificationId"]
                            val title = remoteMessage.notification?.title.orEmpty()
                            val message = remoteMessage.notification?.body.orEmpty()
                            val deeplink = remoteMessage.data["deeplink"]
                            val imageUrl = remoteMessage.notification?.imageUrl
                            showNotification(
                                this@MessagingService,
                                title = title,
                                message = message,
                                deeplink = deeplink,
                                imageUrl = imageUrl?.toString(),
                                notificationId = notificationId,
                            )
                        } catch (e: Exception) {
                            Timber.w(e, "Failed to process Firebase Notification Push")
                        }
                    }
                    // Firebase
                    containsKey("message") -> {
                        val firebaseMessage = get("message")!!
                        try {
                            val firebaseJson = JSONObject(firebaseMessage)
                            val type = firebaseJson.getString("type")
                            // getString never returns null, so this check only catches an empty
                            // "type". A missing "type" throws and ends in the catch.
                            if (type.isNullOrEmpty()) {
                                Timber.d("Message type is empty")
                            } else {
                                val firebasePush = firebaseJson.getJSONObject("data")
                                // Only the "notification" type posts anything. It needs "title",
                                // "content" and "deeplink" in "data", while "notificationId" is
                                // optional and becomes "" when absent.
                                if (type == "notification") {

                                    val title = firebasePush.getString("title")
                                    val message = firebasePush.getString("content")
                                    val deeplink = firebasePush.getString("deeplink")
                                    val notificationId = firebasePush.optString("notificationId")
                                    showNotification(
                                        this@MessagingService,
                                        title = title,
                                        message = message,
                                        deeplink = deeplink,
                                        imageUrl = null,
                                        notificationId = notificationId,
                                    )
                                } else {
                                    Timber.d("Unknown message type = $type")
                                }
                            }
                        } catch (e: Exception) {
                            Timber.w(e, "Failed to process Firebase Push")
                        }
                    }
                }
            }
        }
    }

    companion object {

        /**
         * One fixed id for every push, so a new notification replaces one still shown instead of
         * stacking.
         */
        private const val NOTIFICATION_ID = 1002

        fun showNotification(
            context: MessagingService,
            title: String,
            message: String,
            deeplink: String?,
            imageUrl: String?,
            notificationId: String?,
        ) {
            // FLAG_IMMUTABLE satisfies the requirement on Android 12 and later to declare
            // mutability. FLAG_ONE_SHOT lets the intent be sent only once.
            val clickPendingIntent: PendingIntent = PendingIntent.getActivity(
                context,
                0,
                MainActivity.createDeeplinkIntent(context, deeplink, notificationId),
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_ONE_SHOT,
            )

            val defaultSoundUri: Uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

            var notificationBitmapLarge: Bitmap? = null

            // The image is fetched synchronously on the calling thread. A bad URL, a network error
            // or a failed cast is logged and leaves the notification text-only. A stream that does
            // not decode yields a null bitmap, with the same result.
            val bitmap = try {
                when {
                    imageUrl.isNullOrBlank() -> null
                    else -> {
                        val url = URL(imageUrl)
                        val input: InputStream = url.content as InputStream
                        BitmapFactory.decodeStream(input)
                    }
                }
            } catch (ex: Exception) {
                Timber.e("Error loading image for notification")
                null
            }
            bitmap?.let {
                notificationBitmapLarge = it
            }

            val builder = NotificationCompat.Builder(context, "tv.beltenia.app.push")
                .setSmallIcon(R.drawable.ic_notification_small_icon)
                .setContentTitle(title)
                .setColor(context.getColor(R.color.green_official))
                .setContentText(message)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(clickPendingIntent)

            // With a picture, it becomes both the large icon and the expanded big-picture view,
            // with the message as summary text. Without one, only the title and text are shown.
            notificationBitmapLarge?.let { imageBitmap ->
                builder.setLargeIcon(imageBitmap)
                builder.setStyle(
                    NotificationCompat.BigPictureStyle()
                        .bigPicture(imageBitmap)
                        .setBigContentTitle(title)
                        .setSummaryText(message)
                )
            }

            val notification = builder.build()

            // The safe cast yields null if the service is unavailable, and then notify is skipped.
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager

            // since Android Oreo notification channel needs to be created.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The channel id passed here must stay equal to the one given to the builder
                // above, or the notification targets a channel that was never created.
                val notificationChannelManager = NotificationChannelManager(context)
                notificationChannelManager.createChannel(
                    context.getColor(R.color.green_official),
                    "tv.beltenia.app.push",
                    context.getString(R.string.push_channel_name),
                    context.getString(R.string.push_channel_description),
                )
            }

            notificationManager?.notify(NOTIFICATION_ID, notification)
        }
    }
}
