/*
 * Binds a field id to ContactStatus encoding and decoding by passing both functions to
 * EnumIntSerializer.
 */
package com.misavel.prevention

internal class ContactStatusField(id: String, encoder: (ContactStatus) -> Int, decoder: (Int) -> ContactStatus) : EnumIntSerializer<ContactStatus>(id, encoder, decoder)
