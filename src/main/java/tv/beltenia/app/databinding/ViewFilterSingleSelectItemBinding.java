package tv.beltenia.app.databinding;

import android.widget.RadioButton;

import androidx.annotation.NonNull;

/**
 * Holds the single radio button of a single-choice filter row.
 */
public final class ViewFilterSingleSelectItemBinding {
  @NonNull
  public final RadioButton radioButton;

  public ViewFilterSingleSelectItemBinding(@NonNull RadioButton radioButton) {
    this.radioButton = radioButton;
  }
}
