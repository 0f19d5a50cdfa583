package tv.beltenia.app.radio.details

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog

class RadioPlayerDialogFragmentLambda1(private val fragment: RadioPlayerDialogFragment) : View.OnClickListener {
  /**
   * Called when a view has been clicked.
   * @param view The view that was clicked.
   */
  override fun onClick(view: View) {
      // The hideable check runs only for its side effect of creating the bottom sheet behavior;
      // its result is discarded, so dismissal happens either way.
      fragment.mDialog.let {
          if (it is BottomSheetDialog) {
              if (it.behavior == null) {
                  it.ensureContainerAndBehavior()
              }
              it.behavior.isHideable
          } else true
      }
      // Dismisses without state loss and without posting.
      fragment.dismissInternal(false, false)

  }
}
