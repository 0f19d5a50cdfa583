/*
 * Supplies creation extras for building a view model from the lazily resolved owner. That owner
 * must be a ViewModelStoreOwner, or the cast throws ClassCastException.
 */
package tv.beltenia.app.tv.sport.fragments

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class TvHighlightPlayerFragmentSpecialInlinedViewModelsDefaultClosure9(
  private val ownerProducer: Lazy<Any>,
) : () -> Any {
  // Falls back to empty extras when the owner has no default factory
  override fun invoke(): Any {
    // The first read of the lazy value runs its producer, and later calls reuse the same owner.
    val owner = ownerProducer.value as ViewModelStoreOwner
    val factory = if (owner is HasDefaultViewModelProviderFactory) owner else null
    if (factory != null) {
      return factory.defaultViewModelCreationExtras
    }
    return CreationExtras.Empty
  }
}
