package tv.beltenia.app.tv.player.ivi

import androidx.fragment.app.Fragment
import kotlin.reflect.KProperty

class IviStringArgReader(
    private val key: String?,
    private val defaultValue: Any?,
) : Function2<Fragment, KProperty<*>, String> {
    override fun invoke(thisRef: Fragment, property: KProperty<*>): String {
        val key = key ?: property.name
        // A missing argument, or missing arguments bundle, falls back to defaultValue.
        var value = thisRef.arguments?.get(key) ?: defaultValue
        if (value !is String?) {
            throw ClassCastException("Property for $key has different class type")
        }
        // A null value passes the check above but fails this cast with NullPointerException.
        return value as String
    }
}
