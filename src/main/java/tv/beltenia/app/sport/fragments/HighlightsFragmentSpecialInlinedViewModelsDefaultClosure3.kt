/*
 * Returns the view model store of the lazily resolved owner. Reading the lazy value here resolves
 * the owner on first access.
 */
package tv.beltenia.app.sport.fragments

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class HighlightsFragmentSpecialInlinedViewModelsDefaultClosure3(private val ownerDelegate: Lazy<ViewModelStoreOwner>) : Function0<ViewModelStore>
{
   public override fun invoke(): ViewModelStore {
      val owner: ViewModelStoreOwner = this.ownerDelegate.value
      return owner.viewModelStore
   }
}
