/*
 * Binds the fragment_register layout, whose root is a LinearLayout, and six required children
 * including a FrameLayout used as the register button and its text view. inflate inflates the
 * layout and hands the root to bind. bind checks the ids from progressBar to
 * usernameTextInputLayout in order and throws on the first one missing.
 */
package tv.beltenia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import tv.beltenia.app.R;

/**
 * Holds the views of the registration screen.
 */
public final class FragmentRegisterBinding implements ViewBinding {
  /**
   * Typed LinearLayout; bind casts the root to it only after all six child lookups have passed.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Declared as FrameLayout. The label is a separate field, registerButtonText, so the text is not
   * set through this view.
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

  /**
   * Plain assignment in the given order, with no null checks; bind supplies the views only after
   * finding each one.
   */
  public FragmentRegisterBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar progressBar,
      @NonNull FrameLayout registerButton, @NonNull TextView registerButtonText,
      @NonNull Toolbar toolbar, @NonNull TextInputEditText usernameEditText,
      @NonNull TextInputLayout usernameTextInputLayout) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.registerButton = registerButton;
    this.registerButtonText = registerButtonText;
    this.toolbar = toolbar;
    this.usernameEditText = usernameEditText;
    this.usernameTextInputLayout = usernameTextInputLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null, because it is used to add the root.
   */
  @NonNull
  public static FragmentRegisterBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root, which bind needs, instead of
    // parent.
    View root = inflater.inflate(R.layout.fragment_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRegisterBinding bind(@NonNull View rootView) {
    // Set before each lookup so the error path can name the view that was not found.
    int id;
    missingId: {
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.registerButton;
      FrameLayout registerButton = ViewBindings.findChildViewById(rootView, id);
      if (registerButton == null) {
        break missingId;
      }

      id = R.id.registerButtonText;
      TextView registerButtonText = ViewBindings.findChildViewById(rootView, id);
      if (registerButtonText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.usernameEditText;
      TextInputEditText usernameEditText = ViewBindings.findChildViewById(rootView, id);
      if (usernameEditText == null) {
        break missingId;
      }

      id = R.id.usernameTextInputLayout;
      TextInputLayout usernameTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (usernameTextInputLayout == null) {
        break missingId;
      }

      // Runs only if every lookup above found its view.
      return new FragmentRegisterBinding((LinearLayout) rootView, progressBar, registerButton,
          registerButtonText, toolbar, usernameEditText, usernameTextInputLayout);
    }
    // Resolves the failing id to its name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
