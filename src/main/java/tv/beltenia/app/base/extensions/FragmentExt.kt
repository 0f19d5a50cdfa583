package tv.beltenia.app.base.extensions

import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import kotlin.properties.ReadOnlyProperty

fun Fragment.onBackPressed(callback: OnBackPressedCallback.() -> Unit) {
    // Bound to this fragment's lifecycle, so the callback is removed when the fragment is
    // destroyed. Does nothing if the fragment is detached.
    activity?.onBackPressedDispatcher?.addCallback(this, onBackPressed = callback)
}

fun Fragment.popCurrentBackStack() {
    if (!parentFragmentManager.isStateSaved) {
        parentFragmentManager.popBackStack()
    }
}

/**
 * Searches depth first from the most recently added fragment; a matching parent wins over its
 * children.
 */
fun FragmentManager.findFragmentInStack(predicate: (Fragment) -> Boolean): Fragment? {
    fragments.asReversed().forEach { fragment ->
        if (predicate(fragment)) {
            return@findFragmentInStack fragment
        } else {
            val child = fragment.childFragmentManager.findFragmentInStack(predicate)
            if (child != null) {
                return@findFragmentInStack child
            }
        }
    }
    return null
}

/**
 * A fragment argument, read from arguments under key. Without a key it is read under the key the
 * creators write for the property (categoryId -> "CATEGORY_ID_EXTRA"), else under the property's
 * name; a missing argument gives defaultValue.
 */
fun <T> Fragment.args(key: String? = null, defaultValue: T? = null): ReadOnlyProperty<Fragment, T> =
    ReadOnlyProperty { thisRef, property ->
        val arguments = thisRef.arguments
        @Suppress("DEPRECATION")
        val value = if (key != null) arguments?.get(key)
        else arguments?.get(property.name.replace(Regex("([A-Z])"), "_$1").uppercase() + "_EXTRA") ?: arguments?.get(property.name)
        @Suppress("UNCHECKED_CAST")
        (value ?: defaultValue) as T
    }
