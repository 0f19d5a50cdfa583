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
 * Holds the views of the password registration screen. The rootView argument is accepted but not
 * stored, so callers needing the root must keep their own reference. All fields are final and set
 * once in the constructor.
 */
public final class FragmentEnterPasswordRegisterBinding {
  @NonNull
  public final TextInputEditText confirmPasswordEditText;

  @NonNull
  public final TextInputLayout confirmPasswordTextInputLayout;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final TextInputEditText passwordEditText;

  @NonNull
  public final TextInputLayout passwordTextInputLayout;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * The register button is a FrameLayout with a separate text view and progress bar, so its label
   * and busy state are changed through registerButtonText and progressBar.
   */
  @NonNull
  public final FrameLayout registerButton;

  @NonNull
  public final TextView registerButtonText;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Every argument is marked non-null and stored as given; the binding does no checks and copies
   * nothing.
   */
  public FragmentEnterPasswordRegisterBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText confirmPasswordEditText,
      @NonNull TextInputLayout confirmPasswordTextInputLayout,
      @NonNull TextView descriptionTextView, @NonNull TextInputEditText passwordEditText,
      @NonNull TextInputLayout passwordTextInputLayout, @NonNull ProgressBar progressBar,
      @NonNull FrameLayout registerButton, @NonNull TextView registerButtonText,
      @NonNull Toolbar toolbar) {
    this.confirmPasswordEditText = confirmPasswordEditText;
    this.confirmPasswordTextInputLayout = confirmPasswordTextInputLayout;
    this.descriptionTextView = descriptionTextView;
    this.passwordEditText = passwordEditText;
    this.passwordTextInputLayout = passwordTextInputLayout;
    this.progressBar = progressBar;
    this.registerButton = registerButton;
    this.registerButtonText = registerButtonText;
    this.toolbar = toolbar;
  }
}
