package tv.beltenia.app.tv.radio

import androidx.fragment.app.Fragment
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Reads the fragment argument [key] on every access, falling back to [defaultValue] when the
 * argument is missing. Nothing is cached, so one delegate can serve every fragment.
 */
class FragmentExtra<T>(
    private val defaultValue: T?,
    private val key: String,
) : ReadOnlyProperty<Fragment, T> {

    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        @Suppress("DEPRECATION", "UNCHECKED_CAST")
        return (thisRef.arguments?.get(key) ?: defaultValue) as T
    }
}
