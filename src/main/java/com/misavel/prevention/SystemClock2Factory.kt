/*
 * Creates a new SystemClock2 on every call and holds no state.
 */
package com.misavel.prevention

class SystemClock2Factory : Function0<Any?> {
    override operator fun invoke(): Any? = SystemClock2()
}
