/*
 * Returns a new CipherProvider on each call and holds no captured state.
 */
package com.misavel.prevention

class R4ExternalSyntheticLambda46 : () -> Any? {
    override fun invoke(): Any? {
        return CipherProvider()
    }
}
