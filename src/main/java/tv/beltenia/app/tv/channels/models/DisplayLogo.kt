package tv.beltenia.app.tv.channels.models

import android.content.Context
import androidx.annotation.StringRes
import tv.beltenia.app.R

/**
 * What a channel card shows; the ordinal is the value stored in preferredDisplayLogo.
 */
enum class DisplayLogo(@StringRes val titleRes: Int) {
    TELECAST_PREVIEW(R.string.display_logo_telecast_preview),
    CHANNEL_LOGO(R.string.display_logo_channel_logo);

    companion object {
        fun names(context: Context): List<String> = entries.map { context.getString(it.titleRes) }
    }
}
