package tv.beltenia.app.databinding;

import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;

/** Класс для взаимодействия с элементами вью. */
public final class ViewAgeControlButtonBinding {

  /**
   * The radio button and its title and subtitle texts for one age control option.
   */
  @NonNull public final RadioButton radioButton;
  @NonNull public final TextView subtitleTextView;
  @NonNull public final TextView titleTextView;

  /**
   * Argument order is radio button, subtitle, title; the two text views share a type, so a swap
   * would still compile.
   */
  public ViewAgeControlButtonBinding(
      @NonNull final RadioButton radioButton,
      @NonNull final TextView subtitleTextView,
      @NonNull final TextView titleTextView) {
    this.radioButton = radioButton;
    this.subtitleTextView = subtitleTextView;
    this.titleTextView = titleTextView;
  }
}
