/*
 * Supplies a new EventQueue on every call, with no captured state.
 */
package com.misavel.prevention

class DependencyContainerExternalSyntheticLambda52 : () -> Any? {
    override fun invoke(): Any = EventQueue()
}
