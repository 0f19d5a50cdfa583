package tv.beltenia.app.databinding;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Holds the views of the password recovery screen. The root FrameLayout is not kept by this class.
 */
public final class FragmentRecoverPasswordBinding {
  @NonNull
  public final LinearLayout contentLayout;

  /**
   * Typed as a FrameLayout rather than a Button, so click handling is set on the layout itself.
   */
  @NonNull
  public final FrameLayout continueButton;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextInputEditText usernameEditText;

  @NonNull
  public final TextInputLayout usernameTextInputLayout;

  /**
   * The rootView and continueButton parameters are both FrameLayouts, which means they must not be
   * swapped.
   */
  public FragmentRecoverPasswordBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout contentLayout, @NonNull FrameLayout continueButton,
      @NonNull ProgressBar progressBar, @NonNull Toolbar toolbar,
      @NonNull TextInputEditText usernameEditText,
      @NonNull TextInputLayout usernameTextInputLayout) {
    this.contentLayout = contentLayout;
    this.continueButton = continueButton;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
    this.usernameEditText = usernameEditText;
    this.usernameTextInputLayout = usernameTextInputLayout;
  }

}
