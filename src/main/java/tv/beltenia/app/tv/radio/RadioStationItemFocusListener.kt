/*
 * Updates a radio station item's root layout background whenever its focus changes, passing along
 * whether it gained focus.
 */
package tv.beltenia.app.tv.radio

import android.view.View
import tv.beltenia.app.tv.base.utils.updateLayoutBackground

internal class RadioStationItemFocusListener(
    private val item: RadioStationItemView
) : View.OnFocusChangeListener {

    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        item.binding.root.updateLayoutBackground(hasFocus)
    }
}
