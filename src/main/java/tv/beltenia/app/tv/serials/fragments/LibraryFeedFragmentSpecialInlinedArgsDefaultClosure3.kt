/*
 * Getter with a property delegate's signature: it reads the SHOW_TITLE_EXTRA flag from a
 * fragment's arguments and rejects any value that is not a Boolean.
 */
package tv.beltenia.app.tv.serials.fragments

import androidx.fragment.app.Fragment
import kotlin.reflect.KProperty

class LibraryFeedFragmentSpecialInlinedArgsDefaultClosure3 : (Fragment, KProperty<*>) -> Boolean {
  override fun invoke(thisRef: Fragment, property: KProperty<*>): Boolean {
    val value = thisRef.arguments?.get("SHOW_TITLE_EXTRA")
    if (value != null && value !is Boolean) {
      throw ClassCastException("Property for SHOW_TITLE_EXTRA has different class type")
    }
    // A missing key or bundle leaves null, which this cast rejects instead of defaulting to false.
    return value as Boolean
  }
}
