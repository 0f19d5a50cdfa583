package tv.beltenia.app.databinding;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Holds the login screen views. The rootView argument is not stored. Unlike the password
 * registration binding, registerButton here is a plain Button, while loginButton is a FrameLayout
 * whose label and busy state live in loginButtonText and loginProgressBar.
 */
public final class FragmentLoginBinding {
  @NonNull
  public final ImageView gidButton;

  @NonNull
  public final FrameLayout loginButton;

  @NonNull
  public final TextView loginButtonText;

  @NonNull
  public final ProgressBar loginProgressBar;

  @NonNull
  public final Button registerButton;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextInputEditText usernameEditText;

  @NonNull
  public final TextInputLayout usernameTextInputLayout;

  /**
   * vkButton, yandexButton and gidButton are ImageViews, so they take click listeners but no text.
   */
  @NonNull
  public final ImageView vkButton;

  @NonNull
  public final ImageView yandexButton;

  public FragmentLoginBinding(@NonNull LinearLayout rootView, @NonNull ImageView gidButton,
      @NonNull FrameLayout loginButton, @NonNull TextView loginButtonText,
      @NonNull ProgressBar loginProgressBar, @NonNull Button registerButton,
      @NonNull Toolbar toolbar, @NonNull TextInputEditText usernameEditText,
      @NonNull TextInputLayout usernameTextInputLayout, @NonNull ImageView vkButton,
      @NonNull ImageView yandexButton) {
    this.gidButton = gidButton;
    this.loginButton = loginButton;
    this.loginButtonText = loginButtonText;
    this.loginProgressBar = loginProgressBar;
    this.registerButton = registerButton;
    this.toolbar = toolbar;
    this.usernameEditText = usernameEditText;
    this.usernameTextInputLayout = usernameTextInputLayout;
    this.vkButton = vkButton;
    this.yandexButton = yandexButton;
  }
}
