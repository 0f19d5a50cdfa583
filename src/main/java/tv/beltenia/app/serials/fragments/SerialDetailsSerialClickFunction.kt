/*
 * Opens a new details screen for the clicked serial's id through the main activity. Nothing
 * happens if no main activity is found.
 */
package tv.beltenia.app.serials.fragments

import tv.beltenia.app.base.mvp.getMainActivity
import tv.beltenia.app.serials.models.Serial

class SerialDetailsSerialClickFunction(private val fragment: SerialDetailsFragment) : Function1<Serial, Unit> {
    override fun invoke(serial: Serial) {
        fragment.getMainActivity()?.replaceFragment(
            SerialDetailsFragment.create(serial.id), false
        )
    }

}
