/*
 * Shows an episode's name and description in an alert dialog using the app's dialog style; the
 * close button has an empty handler and only dismisses it.
 */
package tv.beltenia.app.serials.utils

import android.content.Context
import androidx.appcompat.app.AlertDialog
import tv.beltenia.app.R
import tv.beltenia.app.serials.models.Episode

object SerialEpisodeDescriptionDialog {
    fun show(episode: Episode, context: Context) {
        AlertDialog.Builder(context, R.style.Ntv_Dialog)
            .setTitle(episode.name)
            .setMessage(episode.description)
            .setPositiveButton(R.string.close) { _, _-> }
            .show()
    }
}
