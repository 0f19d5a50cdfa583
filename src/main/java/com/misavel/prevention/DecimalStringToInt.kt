/*
 * Casts its argument to String and parses it as a base-10 Int, throwing on non-String input or
 * non-numeric text.
 */
package com.misavel.prevention

class DecimalStringToInt : Function1<Any?, Any?> {
    override fun invoke(it: Any?): Any {
        return (it as String).toInt()
    }
}
