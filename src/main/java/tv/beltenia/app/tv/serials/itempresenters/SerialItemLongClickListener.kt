/*
 * On long press, opens the serial actions for the captured item and returns whatever
 * showSerialActions reports as the consumed flag.
 */
package tv.beltenia.app.tv.serials.itempresenters

import android.view.View
import tv.beltenia.app.serials.views.showSerialActions

class SerialItemLongClickListener(
    private val item: SerialItem
) : View.OnLongClickListener {

    override fun onLongClick(view: View): Boolean =
        view.showSerialActions(item.id, item.name, item.isDesired, emptyList(), true)
}
