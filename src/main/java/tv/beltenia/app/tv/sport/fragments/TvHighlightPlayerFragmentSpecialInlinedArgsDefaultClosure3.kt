/*
 * Reads the optional NEXT_BROADCAST_HIGHLIGHT_ID_EXTRA argument as a nullable String.
 */
package tv.beltenia.app.tv.sport.fragments

import androidx.fragment.app.Fragment
import kotlin.reflect.KProperty

class TvHighlightPlayerFragmentSpecialInlinedArgsDefaultClosure3 : (Fragment, KProperty<*>) -> String? {
  override fun invoke(thisRef: Fragment, property: KProperty<*>): String? {
    val value = thisRef.arguments?.get("NEXT_BROADCAST_HIGHLIGHT_ID_EXTRA")
    // A missing bundle or key gives null, which is returned as is. Only a non-null non-String
    // value throws.
    return if (value is String?) {
      value
    } else  {
      throw ClassCastException("Property for NEXT_BROADCAST_HIGHLIGHT_ID_EXTRA has different class type")
    }
  }
}
