/*
 * A Parcelable holder for a subscription's title, description, optional platform availability list
 * and two flags, so it can be passed through a Bundle.
 */
package tv.beltenia.app.tv.payment.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import tv.beltenia.app.payment.models.SubscriptionDetails

@Parcelize
class SubscriptionDescription(
    val title: String,
    val description: String,
    val platformAvailability: List<SubscriptionDetails.PlatformAvailabilityItem>?,
    val isProlong: Boolean,
    val isClickable: Boolean
) : Parcelable {
    /**
     * The secondary constructor fixes isProlong to false and isClickable to true, and defaults
     * platformAvailability to null.
     */
    constructor(
        title: String,
        description: String,
        platformAvailability: List<SubscriptionDetails.PlatformAvailabilityItem>? = null
    ) : this(title, description, platformAvailability, isProlong = false, isClickable = true)
}
