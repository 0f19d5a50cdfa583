/*
 * Creates a new LoadStateHolder on each call, so no two callers share one.
 */
package com.misavel.prevention

class R4Lambda23 : Function0<Any?> {
    override operator fun invoke(): Any? = LoadStateHolder()
}
