// Stand-in for DivKit (com.yandex.div), which the registry does not serve; only what DivSliderBinder.kt uses.
package com.yandex.div.json.expressions

/** Resolves expression variables; the stand-in knows no variables. */
interface ExpressionResolver

/** A value that may depend on variables; the stand-in holds constants only. */
abstract class Expression<T : Any> {
    abstract fun evaluate(resolver: ExpressionResolver): T

    private class Constant<T : Any>(private val value: T) : Expression<T>() {
        override fun evaluate(resolver: ExpressionResolver): T = value
    }

    companion object {
        fun <T : Any> constant(value: T): Expression<T> = Constant(value)
    }
}
