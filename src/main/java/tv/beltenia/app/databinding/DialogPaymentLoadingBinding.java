package tv.beltenia.app.databinding;

import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

/**
 * Binding for the payment loading dialog. Only the progress bar is kept, and the root is accepted
 * but not stored.
 */
public final class DialogPaymentLoadingBinding {
  @NonNull
  public final ProgressBar progressBar;

  public DialogPaymentLoadingBinding(@NonNull FrameLayout rootView,
      @NonNull ProgressBar progressBar) {
    this.progressBar = progressBar;
  }
}
