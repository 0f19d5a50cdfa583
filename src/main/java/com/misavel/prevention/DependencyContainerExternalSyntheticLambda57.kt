/*
 * Supplies a new Encryptor on every call, with no captured state.
 */
package com.misavel.prevention

class DependencyContainerExternalSyntheticLambda57 : () -> Any? {
    override fun invoke(): Any = Encryptor()
}
