package com.misavel.prevention

/**
 * Each invoke builds a new SystemClock2; nothing is cached here.
 */
class R4Lambda24 : Function0<Any?> {
    override operator fun invoke(): Any? = SystemClock2()
}
