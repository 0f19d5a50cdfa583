/*
 * Creates a new SubscriptionHandler on every call and keeps no state.
 */
package com.misavel.prevention

class R4Lambda35 : Function0<Any?> {
    override operator fun invoke(): Any? = SubscriptionHandler()
}
