/*
 * Getter with a property delegate's signature: it reads the optional LIBRARY_NAME_EXTRA from a
 * fragment's arguments and rejects any value that is not a String.
 */
package tv.beltenia.app.tv.serials.fragments

import androidx.fragment.app.Fragment
import kotlin.reflect.KProperty

class LibraryFeedFragmentSpecialInlinedArgsDefaultClosure2 : (Fragment, KProperty<*>) -> String? {
  override fun invoke(thisRef: Fragment, property: KProperty<*>): String? {
    val value = thisRef.arguments?.get("LIBRARY_NAME_EXTRA")
    if (value != null && value !is String) {
      throw ClassCastException("Property for LIBRARY_NAME_EXTRA has different class type")
    }
    // Null here means the key or the whole arguments bundle is absent.
    return value
  }
}
