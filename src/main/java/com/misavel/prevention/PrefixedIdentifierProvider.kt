/*
 * Builds a name from "L!" plus an uppercased random id generated on each call.
 */
package com.misavel.prevention

class PrefixedIdentifierProvider : Named {
    override fun getName(): String = "L!" + IdUtils.generateRandomId().uppercase()
}
