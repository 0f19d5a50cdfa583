package com.misavel.prevention

/**
 * Whether a call's number is in the phone's contacts.
 */
enum class ContactStatus {
    IN_CONTACTS,
    NOT_IN_CONTACTS,
    UNKNOWN_CONTACT,
    UNDEFINED,
}
