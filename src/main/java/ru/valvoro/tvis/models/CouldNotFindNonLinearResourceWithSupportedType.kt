/*
 * Error tracking entry with code 503 and a fixed message about unsupported NonLinear resource
 * types.
 */
package ru.valvoro.tvis.models

class CouldNotFindNonLinearResourceWithSupportedType : ErrorTracking() {
    override val code: Int
        get() = 503

    override val message: String
        get() = "Could not find NonLinear resource with supported type"
}
