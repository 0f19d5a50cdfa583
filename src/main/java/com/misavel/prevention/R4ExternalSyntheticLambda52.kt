/*
 * Returns a new LogFormatter on every call and captures nothing.
 */
package com.misavel.prevention

class R4ExternalSyntheticLambda52 : () -> Any? {
    override fun invoke(): Any? {
        return LogFormatter()
    }
}
