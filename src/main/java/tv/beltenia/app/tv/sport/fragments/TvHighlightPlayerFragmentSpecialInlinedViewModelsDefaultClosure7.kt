/*
 * Casts whatever the fragment-supplying producer returns to ViewModelStoreOwner. It throws
 * ClassCastException if that value does not implement it.
 */
package tv.beltenia.app.tv.sport.fragments

import androidx.lifecycle.ViewModelStoreOwner

class TvHighlightPlayerFragmentSpecialInlinedViewModelsDefaultClosure7(
  private val viewModelStoreOwnerProducer: TvHighlightPlayerFragmentSpecialInlinedViewModelsDefaultClosure6,
) : () -> Any {
  override fun invoke(): Any = viewModelStoreOwnerProducer() as ViewModelStoreOwner
}
