/*
 * Binds fragment_enter_password: a LinearLayout root with a toolbar, a description, a password
 * edit text and its TextInputLayout, a forgot-password label, a login control built from a
 * FrameLayout and a text label, and a progress bar. Both inflate overloads end in bind, which
 * resolves the eight views by id and builds the object only when all are found.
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
 * Holds the password entry views.
 */
public final class FragmentEnterPasswordBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final TextView forgotPasswordTextView;

  /**
   * The login control is a FrameLayout, not a Button; its label is the separate loginButtonText,
   * so text and click handling sit on two different fields.
   */
  @NonNull
  public final FrameLayout loginButton;

  @NonNull
  public final TextView loginButtonText;

  /**
   * Both the edit text and its TextInputLayout are bound, so the text can be read from
   * passwordEditText directly, without going through the layout's getEditText.
   */
  @NonNull
  public final TextInputEditText passwordEditText;

  @NonNull
  public final TextInputLayout passwordTextInputLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Plain assignment of each view; bind passes its arguments in the same order as these
   * parameters.
   */
  public FragmentEnterPasswordBinding(@NonNull LinearLayout rootView,
      @NonNull TextView descriptionTextView, @NonNull TextView forgotPasswordTextView,
      @NonNull FrameLayout loginButton, @NonNull TextView loginButtonText,
      @NonNull TextInputEditText passwordEditText, @NonNull TextInputLayout passwordTextInputLayout,
      @NonNull ProgressBar progressBar, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.descriptionTextView = descriptionTextView;
    this.forgotPasswordTextView = forgotPasswordTextView;
    this.loginButton = loginButton;
    this.loginButtonText = loginButtonText;
    this.passwordEditText = passwordEditText;
    this.passwordTextInputLayout = passwordTextInputLayout;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEnterPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEnterPasswordBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated detached so the layout root comes back for bind; the parent supplies only
    // LayoutParams.
    View root = inflater.inflate(R.layout.fragment_enter_password, parent, false);
    // Attaching is manual and needs a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEnterPasswordBinding bind(@NonNull View rootView) {
    int id;
    // Eight lookups run in field order; on a null the block is left with id naming that view.
    missingId: {
      id = R.id.descriptionTextView;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.forgotPasswordTextView;
      TextView forgotPasswordTextView = ViewBindings.findChildViewById(rootView, id);
      if (forgotPasswordTextView == null) {
        break missingId;
      }

      id = R.id.loginButton;
      FrameLayout loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.loginButtonText;
      TextView loginButtonText = ViewBindings.findChildViewById(rootView, id);
      if (loginButtonText == null) {
        break missingId;
      }

      id = R.id.passwordEditText;
      TextInputEditText passwordEditText = ViewBindings.findChildViewById(rootView, id);
      if (passwordEditText == null) {
        break missingId;
      }

      id = R.id.passwordTextInputLayout;
      TextInputLayout passwordTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordTextInputLayout == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // All lookups succeeded; the root cast throws ClassCastException if rootView is not a
      // LinearLayout.
      return new FragmentEnterPasswordBinding((LinearLayout) rootView, descriptionTextView,
          forgotPasswordTextView, loginButton, loginButtonText, passwordEditText,
          passwordTextInputLayout, progressBar, toolbar);
    }
    // getResourceName gives the package:type/entry name of the missing id, or throws
    // Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
