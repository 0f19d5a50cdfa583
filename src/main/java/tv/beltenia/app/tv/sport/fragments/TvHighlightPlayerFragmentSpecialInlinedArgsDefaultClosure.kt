/*
 * Reads the fragment's required content argument under the CONTENT_EXTRA key. A wrong type or an
 * absent value throws instead of returning.
 */
package tv.beltenia.app.tv.sport.fragments

import androidx.fragment.app.Fragment
import kotlin.reflect.KProperty
import tv.beltenia.app.player.models.Content

/** Reads the required content argument of the fragment. */
class TvHighlightPlayerFragmentSpecialInlinedArgsDefaultClosure : (Fragment, KProperty<*>) -> Content {
  override fun invoke(thisRef: Fragment, property: KProperty<*>): Content {
    val value = thisRef.arguments?.get("CONTENT_EXTRA")
    // A null value passes the nullable type check, so it is rejected here. A missing bundle or key
    // also gives null.
    if (value is Content?) {
      if (value == null) {
        throw NullPointerException("null cannot be cast to non-null type tv.beltenia.app.player.models.Content")
      }
      return value
    } else {
      // Reached only for a non-null value of another type.
      throw ClassCastException("Property for CONTENT_EXTRA has different class type")
    }
  }
}
