package tv.beltenia.app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

/** Класс для взаимодействия с элементами вью. */
public final class ViewBroadcastDetailsHintBinding {

  /**
   * The divider, the show button and the hint text, fixed for the life of the binding.
   */
  @NonNull public final View dividerView;
  @NonNull public final TextView showButton;
  @NonNull public final TextView textView;

  /**
   * The show button is typed as a TextView, so callers get text access on it but no
   * Button-specific API.
   */
  public ViewBroadcastDetailsHintBinding(
      @NonNull final View dividerView,
      @NonNull final TextView showButton,
      @NonNull final TextView textView) {
    this.dividerView = dividerView;
    this.showButton = showButton;
    this.textView = textView;
  }
}
