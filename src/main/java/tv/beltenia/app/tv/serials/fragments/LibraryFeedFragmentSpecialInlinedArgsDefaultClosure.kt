/*
 * Getter with a property delegate's signature: it reads LIBRARY_ID_EXTRA from a fragment's
 * arguments and rejects any value that is not a String.
 */
package tv.beltenia.app.tv.serials.fragments

import androidx.fragment.app.Fragment
import kotlin.reflect.KProperty

class LibraryFeedFragmentSpecialInlinedArgsDefaultClosure : (Fragment, KProperty<*>) -> String {
  override fun invoke(thisRef: Fragment, property: KProperty<*>): String {
    val value = thisRef.arguments?.get("LIBRARY_ID_EXTRA")
    if (value != null && value !is String) {
      throw ClassCastException("Property for LIBRARY_ID_EXTRA has different class type")
    }
    // A missing key or a missing arguments bundle makes this cast fail, so the argument is
    // required.
    return value as String
  }
}
