package ru.welsavia.channelone.tv1player.api.model

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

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
     * Each raw "key;value" entry as key to value, e.g. "A;25:30" gives "A" to "25:30"; entries not
     * made of exactly two parts are skipped.
     */
    val socdemProperties: Map<String, String>
        get() = rawSocdemProperties.orEmpty().map { it.split(";") }.filter { it.size == 2 }.associate { it[0] to it[1] }

    /**
     * The expiry date in epoch milliseconds; a date that cannot be read counts as expired.
     */
    val expiryDateTimestamp: Long
        get() = try {
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale("ru")).parse(expiryDate)?.time ?: Long.MIN_VALUE
        } catch (e: ParseException) {
            Long.MIN_VALUE
        }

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
