/*
 * Returns the Base64Decoder2 object on every call and holds no state.
 */
package com.misavel.prevention

class Base64Decoder2Provider : Function0<Any?> {
    override operator fun invoke(): Any? = Base64Decoder2
}
