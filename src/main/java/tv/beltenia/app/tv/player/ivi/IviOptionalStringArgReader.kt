package tv.beltenia.app.tv.player.ivi

import androidx.fragment.app.Fragment
import kotlin.reflect.KProperty

class IviOptionalStringArgReader(
    private val key: String?,
    private val defaultValue: Any?,
) : Function2<Fragment, KProperty<*>, String?> {
    override fun invoke(thisRef: Fragment, property: KProperty<*>): String? {
        val key = key ?: property.name
        var value = thisRef.arguments?.get(key) ?: defaultValue
        // Null passes this check, so a missing argument with a null default returns null.
        if (value !is String?) {
            throw ClassCastException("Property for $key has different class type")
        }
        return value
    }
}
