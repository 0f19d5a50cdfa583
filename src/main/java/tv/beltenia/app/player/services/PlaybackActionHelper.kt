/*
 * Builds service PendingIntents that deliver a playback action string to PlaybackService.
 */
package tv.beltenia.app.player.services

import android.app.PendingIntent
import android.content.Context
import android.content.Intent

class PlaybackActionHelper {

    companion object {
        @JvmStatic
        fun action(context: Context, action: String): PendingIntent {
            // Every call uses request code 0, but intents with different actions stay distinct, so
            // each action gets its own PendingIntent; FLAG_ONE_SHOT lets each one be sent only
            // once.
            val intent = Intent(context, PlaybackService::class.java)
                .setAction(action)
            return PendingIntent.getService(
                context, 0, intent,
                PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE,
            )
        }

    }

}
