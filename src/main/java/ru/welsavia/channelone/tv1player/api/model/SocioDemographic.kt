package ru.welsavia.channelone.tv1player.api.model

class SocioDemographic(
    val recheckOnChannelChange: Boolean,
    val expiryDate: String,
    val rawSocdemProperties: List<String>?
) {

    /**
     * Empty companion, so extension functions can be attached as SocioDemographic.foo().
     */
    companion object {}

    /**
     * Format is recheckOnChannelChange|expiryDate|props joined by "/", e.g. "true|X|a/b"; the
     * trailing "|" stays even when props are null or empty.
     */
    override fun toString(): String {
        val sb = StringBuilder()

        sb.append(recheckOnChannelChange)
        sb.append("|")
        sb.append(expiryDate)
        sb.append("|")

        with(rawSocdemProperties) {
            if (isNullOrEmpty()) return@with
            sb.append(joinToString("/"))
        }

        return sb.toString()
    }
}

/**
 * No properties, no recheck and no expiry date; what a failed mapping gives.
 */
val SocioDemographic.Companion.EMPTY: SocioDemographic
    get() = SocioDemographic(recheckOnChannelChange = false, expiryDate = "", rawSocdemProperties = null)
