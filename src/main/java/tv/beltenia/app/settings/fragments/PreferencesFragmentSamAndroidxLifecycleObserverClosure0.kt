/*
 * Adapts a function taking a nullable Boolean into a lifecycle Observer that passes each changed
 * value straight to it.
 */
package tv.beltenia.app.settings.fragments

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class PreferencesFragmentSamAndroidxLifecycleObserverClosure0(private val function: Function1<Boolean?, Unit>) : Observer<Boolean?>, FunctionAdapter {
    override fun onChanged(value: Boolean?) {
        function.invoke(value)
    }

    override fun getFunctionDelegate(): Function<*> = function

    override fun equals(other: Any?): Boolean {
        // Equal to any Observer adapter whose delegate equals this function, consistent with
        // hashCode below.
        return other is Observer<*> && other is FunctionAdapter && function == other.getFunctionDelegate()
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }
}
