/*
 * Supplies a new TaskRunner on every call, with no captured state.
 */
package com.misavel.prevention

class DependencyContainerExternalSyntheticLambda48 : () -> Any? {
    override fun invoke(): Any = TaskRunner()
}
