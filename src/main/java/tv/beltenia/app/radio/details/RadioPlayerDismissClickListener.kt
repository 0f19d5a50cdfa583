package tv.beltenia.app.radio.details

import android.view.View

class RadioPlayerDismissClickListener(private val fragment: RadioPlayerDialogFragment) : View.OnClickListener {
  /**
   * Called when a view has been clicked.
   * @param view The view that was clicked.
   */
  override fun onClick(view: View) {
      // Dismisses without state loss and without posting.
      fragment.dismiss()

  }
}
