/*
 * Returns the Placeholder object on every call and creates nothing.
 */
package com.misavel.prevention

class R4Lambda38 : Function0<Any?> {
    override operator fun invoke(): Any? = Placeholder
}
