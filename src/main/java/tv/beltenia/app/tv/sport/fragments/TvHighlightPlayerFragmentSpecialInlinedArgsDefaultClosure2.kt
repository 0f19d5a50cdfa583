/*
 * Reads the fragment's required Boolean argument under the CLOSE_ON_PLAYLIST_END_EXTRA key. A
 * wrong type or an absent value throws.
 */
package tv.beltenia.app.tv.sport.fragments

import androidx.fragment.app.Fragment
import kotlin.reflect.KProperty

/** Reads the required close-on-playlist-end flag of the fragment. */
class TvHighlightPlayerFragmentSpecialInlinedArgsDefaultClosure2 : (Fragment, KProperty<*>) -> Boolean {
  override fun invoke(thisRef: Fragment, property: KProperty<*>): Boolean {
    val value = thisRef.arguments?.get("CLOSE_ON_PLAYLIST_END_EXTRA")
    // Null passes this check, so a missing bundle, a missing key or a stored null ends in
    // NullPointerException.
    if (value is Boolean?) {
      if (value == null) {
        throw NullPointerException("null cannot be cast to non-null type kotlin.Boolean")
      }
      return value
    } else {
      // Reached only for a non-null value that is not a Boolean.
      throw ClassCastException("Property for CLOSE_ON_PLAYLIST_END_EXTRA has different class type")
    }
  }
}
