package tv.beltenia.app.dvr.fragments

import androidx.fragment.app.Fragment
import kotlin.reflect.KProperty

/**
 * Property delegate for the category name argument; a missing arguments bundle or key fails with
 * NullPointerException.
 */
class DvrSubcategoryFragmentSpecialInlinedArgsDefaultClosure : kotlin.Function2<Fragment,
    KProperty<*>, kotlin.String> {
  /**
   * Reads the category name argument from the fragment's arguments bundle.
   *
   * @throws ClassCastException if the stored value is not a string
   * @throws NullPointerException if the value is missing
   */
  public override fun invoke(thisRef: Fragment, property: KProperty<*>): kotlin.String {
    val value = thisRef.arguments?.get("CATEGORY_NAME_EXTRA")
    // A null value passes this check and then fails at the cast below.
    if (value != null && value !is String) {
      throw ClassCastException("Property for CATEGORY_NAME_EXTRA has different class type")
    }
    return value as String
  }
}
