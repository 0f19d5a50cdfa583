/*
 * Turns typed phone numbers into digit strings led by 7, and formats them as "+7 (XXX) XXX-XX-XX".
 * format calls normalizePhoneNumber and lays out whatever digits exist. normalizeForInput builds
 * the raw "+7…" text used while the user types.
 */
package tv.beltenia.app.base.utils

object PhoneNumber {

    val digitsRegex = "[^\\d]".toRegex()

    /**
     * Digits in a full number: 7 and ten more.
     */
    const val PURE_NUMBER_SYMBOLS_COUNT = 11

    /**
     * The digits of a formatted number, e.g. "+7 (912) 345" gives "7912345".
     */
    fun clearFormat(phoneNumber: String): String = phoneNumber.replace(digitsRegex, "")

    fun format(phoneNumber: String): String {
        // "89123456789" formats as "+7 (912) 345-67-89" and "7912" as "+7 (912". Each group is
        // added only once the digits reach it.
        val normalized = normalizePhoneNumber(phoneNumber).take(11)
        // Input whose digits are not led by 7, or that has no digits, is returned untouched.
        if (normalized.isEmpty() || !normalized.startsWith("7")) return phoneNumber
        return buildString {
            append("+").append(normalized[0])
            normalized.drop(1).take(3).takeIf { it.isNotEmpty() }?.let { append(" (").append(it) }
            normalized.drop(4).take(3).takeIf { it.isNotEmpty() }?.let { append(") ").append(it) }
            normalized.drop(7).take(2).takeIf { it.isNotEmpty() }?.let { append("-").append(it) }
            normalized.drop(9).take(2).takeIf { it.isNotEmpty() }?.let { append("-").append(it) }
        }
    }

    fun normalizeForInput(phoneNumber: String): String {
        if (phoneNumber == "+") return ""
        val normalizedStr = "[^\\d]".toRegex().replace(phoneNumber, "")
        if (normalizedStr.isEmpty()) return phoneNumber

        // A leading 8 is swapped for 7, and any other leading digit gets 7 prepended, so "912"
        // becomes "+7912".
        val adaptedStr = if (normalizedStr.startsWith("8")) {
            "7" + normalizedStr.drop(1)
        } else if (!normalizedStr.startsWith("7")) {
            "7$normalizedStr"
        } else {
            normalizedStr
        }

        return "+" + adaptedStr.take(11)
    }

    fun normalizePhoneNumber(phoneNumber: String): String {
        val normalizedStr = phoneNumber.replace(digitsRegex, "")

        // Only an 11-digit string starting with 8 is changed; every other input returns its plain
        // digits.
        return when {
            phoneNumber.startsWith("+7") && normalizedStr.length == 11 -> {
                normalizedStr
            }
            normalizedStr.startsWith("8") && normalizedStr.length == 11 -> {
                "7" + normalizedStr.drop(1)
            }
            normalizedStr.startsWith("7") -> {
                normalizedStr
            }
            else -> {
                normalizedStr
            }
        }
    }
}
