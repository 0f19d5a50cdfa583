/*
 * Returns the view model store of the lazily resolved owner. The first read of the lazy value runs
 * its producer.
 */
package tv.beltenia.app.tv.sport.fragments

import androidx.lifecycle.ViewModelStoreOwner

class TvHighlightPlayerFragmentSpecialInlinedViewModelsDefaultClosure3(
  private val ownerProducer: Lazy<Any>,
) : () -> Any {
  override fun invoke(): Any = (ownerProducer.value as ViewModelStoreOwner).viewModelStore
}
