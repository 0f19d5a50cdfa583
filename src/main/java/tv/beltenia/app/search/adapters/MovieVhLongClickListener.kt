/*
 * Hands a long press to showSerialActions with the movie's id, name, isDesired flag, an empty list
 * and true, and returns its Boolean result.
 */
package tv.beltenia.app.search.adapters

import android.view.View
import tv.beltenia.app.serials.views.showSerialActions

class MovieVhLongClickListener(
    private val pm: CategoryAdapter.MoviePM
) : View.OnLongClickListener {
    override fun onLongClick(view: View): Boolean {
        return view.showSerialActions(
            pm.item.id,
            pm.item.name,
            pm.item.isDesired,
            listOf(),
            true
        )
    }
}
