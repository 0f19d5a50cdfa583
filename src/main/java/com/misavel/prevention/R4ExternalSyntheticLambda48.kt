/*
 * Returns a new MemoryStore on each call and captures nothing.
 */
package com.misavel.prevention

class R4ExternalSyntheticLambda48 : () -> Any? {
    override fun invoke(): Any? {
        return MemoryStore()
    }
}
