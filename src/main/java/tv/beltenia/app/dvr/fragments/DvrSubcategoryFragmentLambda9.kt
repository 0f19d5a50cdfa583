// Reads kotlinx.serialization internals.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package tv.beltenia.app.dvr.fragments

import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

/**
 * Serves two jobs chosen by classId. With 0 it asks the fragment's presenter for the next page of
 * its subcategory and returns Unit. Any other value reads target as a serial descriptor and
 * returns its generated child serializers.
 */
class DvrSubcategoryFragmentLambda9(
    private val classId: Int,
    private val target: Any
) : kotlin.Function0<kotlin.Any> {
  override fun invoke(): kotlin.Any {
    // A target of the wrong type for its classId throws ClassCastException. A descriptor without a
    // generated serializer yields the shared empty array.
    return when (classId) {
      0 -> {
          val fragment = target as DvrSubcategoryFragment
          fragment.presenter.loadNext(fragment.subcategoryId)
          kotlin.Unit
        }
      else ->
          (target as PluginGeneratedSerialDescriptor).generatedSerializer?.childSerializers() ?:
              EMPTY_SERIALIZER_ARRAY
    }
  }
}
