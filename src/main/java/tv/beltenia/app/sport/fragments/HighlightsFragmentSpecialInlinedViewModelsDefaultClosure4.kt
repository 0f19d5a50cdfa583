/*
 * Supplies the creation extras used when building a view model for the lazily resolved owner.
 */
package tv.beltenia.app.sport.fragments

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class HighlightsFragmentSpecialInlinedViewModelsDefaultClosure4(private val ownerDelegate: Lazy<ViewModelStoreOwner>) :
    Function0<CreationExtras>
{
   public override fun invoke(): CreationExtras {
      var extras: CreationExtras
      val owner: ViewModelStoreOwner = this.ownerDelegate.value
      // An owner that provides a default factory, as androidx fragments do, supplies its own
      // default extras. Any other owner gets the empty extras, so view model creation always
      // receives a non-null value.
      extras = if (owner is HasDefaultViewModelProviderFactory) {
         (owner as HasDefaultViewModelProviderFactory).defaultViewModelCreationExtras
      } else {
         CreationExtras.Empty
      }
      return extras
   }
}
