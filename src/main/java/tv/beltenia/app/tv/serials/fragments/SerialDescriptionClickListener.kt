/*
 * Opens the full-details screen for a clicked serial, passing it the serial details and the adult
 * warning from the features manager. The warning is set only for adult serials and is null
 * otherwise.
 */
package tv.beltenia.app.tv.serials.fragments

import androidx.core.os.bundleOf
import tv.beltenia.app.serials.models.SerialDetails
import tv.beltenia.app.tv.base.utils.replaceFragment

class SerialDescriptionClickListener(
    private val fragment: SerialDetailsFragment
) : (SerialDetails) -> Unit {

    override fun invoke(serialDetails: SerialDetails) {
        val adultWarning =
            if (serialDetails.isAdult) {
                fragment.featuresManager.adultWarning
            } else {
                null
            }
        // If the fragment is no longer attached to an activity, activity is null and nothing
        // opens.
        fragment.activity?.replaceFragment(
            SerialFullDetailsFragment().apply {
                arguments = bundleOf(
                    "SERIAL_DETAILS_EXTRA" to serialDetails,
                    "ADULT_WARNING_EXTRA" to adultWarning
                )
            }
        )
    }
}
