/*
 * Expands the book description on click by lifting its line limit to Int.MAX_VALUE.
 */
package tv.beltenia.app.litres.details

import android.view.View

class BookDescriptionExpandClickListener(private val fragment: BookDetailsFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.binding.descriptionTextView.maxLines = Int.MAX_VALUE
    }
}
