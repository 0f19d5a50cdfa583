/*
 * Forwards a click on its view to an optional callback, passing the item fixed at construction; a
 * null callback ignores clicks.
 */
package tv.beltenia.app.tv.sport.itempresenters

import android.view.View
import tv.beltenia.app.tv.sport.models.TvSportHintItem

internal class SportHintItemViewLambda1(private val function: ((TvSportHintItem) -> Unit)?, private val item: TvSportHintItem) : View.OnClickListener {

    override fun onClick(v: View) {
        function?.invoke(item)
    }
}
