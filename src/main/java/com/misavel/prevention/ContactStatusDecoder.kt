/*
 * Turns stored integers back into ContactStatus values: 0, 1 and 2 select fixed statuses, and
 * every other integer, negatives included, gives UNDEFINED.
 */
package com.misavel.prevention

class ContactStatusDecoder : (Int) -> ContactStatus {
    override fun invoke(it: Int): ContactStatus {
        return when (it) {
            0 -> ContactStatus.IN_CONTACTS
            1 -> ContactStatus.NOT_IN_CONTACTS
            2 -> ContactStatus.UNKNOWN_CONTACT
            else -> ContactStatus.UNDEFINED
        }
    }
}
