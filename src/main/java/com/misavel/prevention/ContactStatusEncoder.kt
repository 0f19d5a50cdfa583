/*
 * Encodes a ContactStatus as its enum ordinal, so the declaration order of the constants fixes
 * each integer.
 */
package com.misavel.prevention

class ContactStatusEncoder : (ContactStatus) -> Int {
    override fun invoke(type: ContactStatus): Int {
        return type.ordinal
    }
}
