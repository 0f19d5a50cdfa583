/*
 * Toggles the fragment's description expansion on each click; the flag must flip before
 * updateDescriptionTextView so the redraw reads the new value.
 */
package tv.beltenia.app.serials.fragments

import android.view.View

class SerialDescriptionToggleClickListener(private val fragment: SerialDetailsFragment) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        fragment.isDescriptionExpanded = !fragment.isDescriptionExpanded
        fragment.updateDescriptionTextView()
    }

}
