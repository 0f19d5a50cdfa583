/*
 * Produces a new EmptyState instance every time it is invoked.
 */
package com.misavel.prevention

class DependencyContainerLambda67 : () -> Any? {
    override
    operator fun invoke(): Any? {
        return EmptyState()
    }
}
