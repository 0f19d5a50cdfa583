package tv.beltenia.app.tv.player.actions

import android.content.Context
import tv.beltenia.app.R
import tv.beltenia.app.player.models.Quality

/**
 * Shows the selected quality; built from a context it starts with the automatic-quality icon and
 * the quality label.
 */
class QualityAction(id: Long) : MultiAction(id) {

    lateinit var context: Context
        private set

    constructor(context: Context) : this(R.id.lb_control_quality.toLong()) {
        this.context = context
        icon = context.getDrawable(Quality.AUTO.iconRes)
        label1 = context.getString(R.string.video_quality)
    }
}
