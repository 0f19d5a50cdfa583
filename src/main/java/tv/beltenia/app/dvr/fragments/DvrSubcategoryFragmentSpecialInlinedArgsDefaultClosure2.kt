package tv.beltenia.app.dvr.fragments

import androidx.fragment.app.Fragment
import kotlin.reflect.KProperty

/**
 * Delegate for reading the subcategory ID argument of the DVR subcategory fragment.
 */
class DvrSubcategoryFragmentSpecialInlinedArgsDefaultClosure2 : kotlin.Function2<Fragment,
    KProperty<*>, kotlin.String> {
  /**
   * Reads the subcategory ID argument from the fragment's arguments bundle.
   *
   * @throws ClassCastException if the stored value is not a string
   * @throws NullPointerException if the value is missing
   */
  public override fun invoke(thisRef: Fragment, property: KProperty<*>): kotlin.String {
    // Key must match the one used when the fragment's arguments are built, or the read fails.
    val value = thisRef.arguments?.get("SUBCATEGORY_ID_EXTRA")
    // Only a present non-string value fails here; an absent value reaches the cast and fails there
    // with NullPointerException.
    if (value != null && value !is String) {
      throw ClassCastException("Property for SUBCATEGORY_ID_EXTRA has different class type")
    }
    return value as String
  }
}
