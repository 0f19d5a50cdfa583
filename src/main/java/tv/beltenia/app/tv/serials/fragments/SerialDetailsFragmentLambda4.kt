/*
 * One callback serves two unrelated targets chosen by classId. The caller must pair each id with
 * the matching target and argument type, or the unchecked casts throw ClassCastException.
 */
package tv.beltenia.app.tv.serials.fragments

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import ru.welsavia.channelone.tv1player.ui.ValvoroTVPlayerViewModel

// Shared handler: classId 0 sets the loaded poster bitmap, any other id forwards an ad click url.
class SerialDetailsFragmentLambda4(
    private val classId: Int,
    private val target: Any
) : (Any) -> Unit {

    override fun invoke(bitmapOrAd: Any) {
        when (classId) {
            0 -> {
                val fragment = target as SerialDetailsFragment
                val bitmap = bitmapOrAd as Bitmap
                val detailsOverview = fragment.detailsOverviewRow
                val resources = fragment.requireContext().resources
                detailsOverview.imageDrawable = BitmapDrawable(resources, bitmap)
                // Tells the row's listeners that the image changed, so the card redraws with the
                // new bitmap.
                detailsOverview.notifyImageDrawableChanged()
            }

            else -> {
                val model = target as ValvoroTVPlayerViewModel
                val clickUrl = bitmapOrAd as String
                // If no ad click listener is registered, the click url is dropped.
                model.externalListeners.adClickListener?.onAdClicked(clickUrl)
            }
        }
    }
}
