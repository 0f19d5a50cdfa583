/*
 * Opens the details screen of a tapped filtered serial by its id.
 */
package tv.beltenia.app.serials.fragments

import tv.beltenia.app.base.mvp.getMainActivity
import tv.beltenia.app.serials.models.FilteredSerial

class SerialsFilterSerialClickAction(private val fragment: SerialsFilterResultsFragment) : (FilteredSerial) -> Unit {
    override fun invoke(serial: FilteredSerial) {
        // Only results reached from actors report the tap, with the serial's name.
        if (fragment.isFromActors) {
            fragment.yandexMetrica.serialDetailsFromActorClick(serial.name)
        }
        // Nothing opens when getMainActivity returns null.
        fragment.getMainActivity()?.replaceFragment(SerialDetailsFragment.create(serial.id))
    }
}
