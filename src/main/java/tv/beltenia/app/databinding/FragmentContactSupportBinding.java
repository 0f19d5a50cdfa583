package tv.beltenia.app.databinding;

import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.textfield.TextInputLayout;

/**
 * Holds the support contact form views; the root FrameLayout is not kept.
 */
public final class FragmentContactSupportBinding {
  @NonNull
  public final LinearLayout contentLayout;

  /**
   * The email field is an AppCompatEditText, while userMessageEditText is a plain EditText and the
   * username comes through a TextInputLayout.
   */
  @NonNull
  public final AppCompatEditText emailEditTextView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Button supportButton;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final Spinner topicSpinner;

  @NonNull
  public final EditText userMessageEditText;

  @NonNull
  public final TextInputLayout usernameTextInputLayout;

  public FragmentContactSupportBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout contentLayout, @NonNull AppCompatEditText emailEditTextView,
      @NonNull ProgressBar progressBar, @NonNull Button supportButton, @NonNull Toolbar toolbar,
      @NonNull Spinner topicSpinner, @NonNull EditText userMessageEditText,
      @NonNull TextInputLayout usernameTextInputLayout) {
    this.contentLayout = contentLayout;
    this.emailEditTextView = emailEditTextView;
    this.progressBar = progressBar;
    this.supportButton = supportButton;
    this.toolbar = toolbar;
    this.topicSpinner = topicSpinner;
    this.userMessageEditText = userMessageEditText;
    this.usernameTextInputLayout = usernameTextInputLayout;
  }

}
