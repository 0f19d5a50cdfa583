/*
 * Wraps a Kotlin function as a lifecycle Observer whose equality and hash come from the wrapped
 * function, so two adapters around the same function compare equal.
 */
package tv.beltenia.app.tv.settings.fragments

import androidx.lifecycle.Observer

import kotlin.jvm.internal.FunctionAdapter

class ObserverAdapter<T>(private val function: Function1<T, Unit>) : Observer<T>, FunctionAdapter {
    override fun onChanged(data: T) {
        function.invoke(data)
    }

    override fun equals(other: kotlin.Any?): kotlin.Boolean {
        // Any Observer that also exposes a function delegate can match, not only another
        // ObserverAdapter.
        if ((other !is Observer<*>) || (other !is FunctionAdapter)) return false

        return function == other.getFunctionDelegate()
    }

    override fun getFunctionDelegate(): kotlin.Function<*> = function

    override fun hashCode(): Int {
        return function.hashCode()
    }
}
