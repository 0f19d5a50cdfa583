package tv.beltenia.app.databinding;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Holds the password entry views; the root LinearLayout is not stored.
 */
public final class FragmentEnterPasswordBinding {
  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final TextView forgotPasswordTextView;

  /**
   * The login button is a FrameLayout, and its label is the separate loginButtonText view.
   */
  @NonNull
  public final FrameLayout loginButton;

  @NonNull
  public final TextView loginButtonText;

  @NonNull
  public final TextInputEditText passwordEditText;

  @NonNull
  public final TextInputLayout passwordTextInputLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Toolbar toolbar;

  /**
   * descriptionTextView, forgotPasswordTextView and loginButtonText are all TextViews, so their
   * argument order must be kept.
   */
  public FragmentEnterPasswordBinding(@NonNull LinearLayout rootView,
      @NonNull TextView descriptionTextView, @NonNull TextView forgotPasswordTextView,
      @NonNull FrameLayout loginButton, @NonNull TextView loginButtonText,
      @NonNull TextInputEditText passwordEditText,
      @NonNull TextInputLayout passwordTextInputLayout, @NonNull ProgressBar progressBar,
      @NonNull Toolbar toolbar) {
    this.descriptionTextView = descriptionTextView;
    this.forgotPasswordTextView = forgotPasswordTextView;
    this.loginButton = loginButton;
    this.loginButtonText = loginButtonText;
    this.passwordEditText = passwordEditText;
    this.passwordTextInputLayout = passwordTextInputLayout;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
  }

}
