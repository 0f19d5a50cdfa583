package tv.beltenia.app.databinding;

import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

/** Класс для взаимодействия с элементами вью. */
public final class ViewChooseThemeButtonBinding {

  /**
   * Only the radio button is kept; the root and title arguments are required but not stored.
   */
  @NonNull public final RadioButton radioButton;

  /**
   * The root is typed as AppCompatImageView, so any caller must pass that class.
   */
  public ViewChooseThemeButtonBinding(
      @NonNull final AppCompatImageView rootView,
      @NonNull final RadioButton radioButton,
      @NonNull final TextView titleTextView) {
    this.radioButton = radioButton;
  }
}
