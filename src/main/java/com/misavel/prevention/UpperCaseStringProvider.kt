/*
 * Supplies a name that is a freshly generated random id in upper case.
 */
package com.misavel.prevention

class UpperCaseStringProvider : Named {
    override fun getName(): String {
        return generateRandomId().uppercase()
    }
}
