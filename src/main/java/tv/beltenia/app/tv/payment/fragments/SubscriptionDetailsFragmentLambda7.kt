/*
 * Sets a loaded bitmap as the image of the details overview row, wrapped in a drawable that uses
 * the fragment's resources.
 */
package tv.beltenia.app.tv.payment.fragments

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable

class SubscriptionDetailsFragmentLambda7(
    private val fragment: SubscriptionDetailsFragment,
) : ((Bitmap) -> Unit) {

    override fun invoke(bitmap: Bitmap) {
        val row = fragment.detailsOverviewRow
        // The setter notifies listeners about the changed drawable
        row.imageDrawable = BitmapDrawable(fragment.requireContext().resources, bitmap)
    }
}
