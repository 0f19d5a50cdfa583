package tv.beltenia.app.pin

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** Why the PIN is asked or set; passed to the PIN dialogs in their arguments. */
sealed class PinCheckingReason : Parcelable {
    abstract val restriction: AgeRestriction

    /** Opening content rated [restriction]. */
    @Parcelize
    data class ContentAccess(override val restriction: AgeRestriction) : PinCheckingReason()

    /** Changing the age control setting to [restriction]. */
    @Parcelize
    data class AgeControl(override val restriction: AgeRestriction) : PinCheckingReason()
}
