package tv.beltenia.app.dvr.fragments

import androidx.fragment.app.Fragment
import kotlin.reflect.KProperty

class DvrSubcategoryFragmentSpecialInlinedArgsDefaultClosure3 : kotlin.Function2<Fragment,
    KProperty<*>, kotlin.String> {
  /**
   * Reads the subcategory name argument from the fragment's arguments bundle.
   *
   * @throws ClassCastException if the stored value is not a string
   * @throws NullPointerException if the value is missing
   */
  public override fun invoke(thisRef: Fragment, property: KProperty<*>): kotlin.String {
    // Same pattern as the other argument delegates: non-string throws ClassCastException, absent
    // throws at the cast.
    val value = thisRef.arguments?.get("SUBCATEGORY_NAME_EXTRA")
    if (value != null && value !is String) {
      throw ClassCastException("Property for SUBCATEGORY_NAME_EXTRA has different class type")
    }
    return value as String
  }
}
