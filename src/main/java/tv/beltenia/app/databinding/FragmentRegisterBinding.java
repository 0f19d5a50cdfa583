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
 * Holds the views of the registration screen. The LinearLayout root is accepted by the constructor
 * but not stored.
 */
public final class FragmentRegisterBinding {
  @NonNull
  public final ProgressBar progressBar;

  /**
   * The clickable area is a FrameLayout, while its label is held separately in registerButtonText.
   */
  @NonNull
  public final FrameLayout registerButton;

  @NonNull
  public final TextView registerButtonText;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextInputEditText usernameEditText;

  @NonNull
  public final TextInputLayout usernameTextInputLayout;

  public FragmentRegisterBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar progressBar,
      @NonNull FrameLayout registerButton, @NonNull TextView registerButtonText,
      @NonNull Toolbar toolbar, @NonNull TextInputEditText usernameEditText,
      @NonNull TextInputLayout usernameTextInputLayout) {
    this.progressBar = progressBar;
    this.registerButton = registerButton;
    this.registerButtonText = registerButtonText;
    this.toolbar = toolbar;
    this.usernameEditText = usernameEditText;
    this.usernameTextInputLayout = usernameTextInputLayout;
  }

}
