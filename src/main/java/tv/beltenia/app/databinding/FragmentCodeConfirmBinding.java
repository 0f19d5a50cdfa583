package tv.beltenia.app.databinding;

import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.textfield.TextInputLayout;

/**
 * Holds the code confirmation views; the six inputs are numbered 1 to 6 and passed in that order.
 */
public final class FragmentCodeConfirmBinding {
  @NonNull
  public final TextInputLayout codeInput1;

  @NonNull
  public final TextInputLayout codeInput2;

  @NonNull
  public final TextInputLayout codeInput3;

  @NonNull
  public final TextInputLayout codeInput4;

  @NonNull
  public final TextInputLayout codeInput5;

  @NonNull
  public final TextInputLayout codeInput6;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * retryButton is typed as a TextView rather than a Button.
   */
  @NonNull
  public final TextView retryButton;

  @NonNull
  public final TextView timerTextView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * The six TextInputLayout arguments are all the same type, so a wrong order still compiles but
   * breaks the digit order. The root LinearLayout is not stored.
   */
  public FragmentCodeConfirmBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputLayout codeInput1, @NonNull TextInputLayout codeInput2,
      @NonNull TextInputLayout codeInput3, @NonNull TextInputLayout codeInput4,
      @NonNull TextInputLayout codeInput5, @NonNull TextInputLayout codeInput6,
      @NonNull TextView descriptionTextView, @NonNull ProgressBar progressBar,
      @NonNull TextView retryButton, @NonNull TextView timerTextView, @NonNull Toolbar toolbar) {
    this.codeInput1 = codeInput1;
    this.codeInput2 = codeInput2;
    this.codeInput3 = codeInput3;
    this.codeInput4 = codeInput4;
    this.codeInput5 = codeInput5;
    this.codeInput6 = codeInput6;
    this.descriptionTextView = descriptionTextView;
    this.progressBar = progressBar;
    this.retryButton = retryButton;
    this.timerTextView = timerTextView;
    this.toolbar = toolbar;
  }

}
