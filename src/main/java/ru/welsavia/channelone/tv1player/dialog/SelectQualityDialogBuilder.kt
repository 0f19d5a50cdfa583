/*
 * Holds the video variants, localized labels and callbacks for a quality picker. The OK handler
 * reports its chosen variant through this builder.
 */
package ru.welsavia.channelone.tv1player.dialog

import android.content.Context
import ru.welsavia.channelone.tv1player.entities.Quality
import ru.welsavia.channelone.tv1player.entities.VideoProperties
import tv.beltenia.app.R

public class SelectQualityDialogBuilder(
    public val context: Context,
    public val properties: List<VideoProperties> = emptyList()
) {

    internal var selectedQuality: Quality = Quality.Auto

    /**
     * The labels are read from resources when the builder is constructed, so the context must be
     * able to resolve strings at that point.
     */
    public val title: String = context.getString(R.string.quality_title)

    public val cancel: String = context.getString(R.string.quality_cancel)

    public val ok: String = context.getString(R.string.quality_ok)

    /**
     * Both callbacks are optional; when one is null, its button handler only closes the dialog.
     */
    internal var onClickOkButton: ((VideoProperties) -> Unit)? = null
    internal var onClickCancelButton: (() -> Unit)? = null
}
