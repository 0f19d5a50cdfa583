/*
 * Binds the login layout, R.layout.fragment_login, to typed fields for the toolbar, the username
 * field and its wrapper, the login control with its label and progress bar, the register button
 * and three image buttons. The inflate methods build the tree and hand its LinearLayout root to
 * bind. bind resolves ten ids in a fixed order and builds the binding only when every one is
 * found. The first absent id ends bind with a NullPointerException carrying its resource name.
 */
package tv.beltenia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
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
 * Holds the login screen views. Unlike the password registration binding, registerButton here is a
 * plain Button, while loginButton is a FrameLayout whose label and busy state live in
 * loginButtonText and loginProgressBar.
 */
public final class FragmentLoginBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * gidButton, vkButton and yandexButton are ImageView fields; bind checks only that views with
   * those ids exist and are ImageViews.
   */
  @NonNull
  public final ImageView gidButton;

  @NonNull
  public final FrameLayout loginButton;

  @NonNull
  public final TextView loginButtonText;

  /**
   * loginProgressBar and loginButtonText are found separately from loginButton; bind does not
   * check that they are inside it.
   */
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

  @NonNull
  public final ImageView vkButton;

  @NonNull
  public final ImageView yandexButton;

  /**
   * Three ImageView parameters share a type, so passing them in the wrong order compiles and puts
   * the views into the wrong fields.
   */
  public FragmentLoginBinding(@NonNull LinearLayout rootView, @NonNull ImageView gidButton,
      @NonNull FrameLayout loginButton, @NonNull TextView loginButtonText,
      @NonNull ProgressBar loginProgressBar, @NonNull Button registerButton,
      @NonNull Toolbar toolbar, @NonNull TextInputEditText usernameEditText,
      @NonNull TextInputLayout usernameTextInputLayout, @NonNull ImageView vkButton,
      @NonNull ImageView yandexButton) {
    this.rootView = rootView;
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

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false).
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // false makes inflate return the layout root; parent, when given, supplies its layout params.
    View root = inflater.inflate(R.layout.fragment_login, parent, false);
    if (attachToParent) {
      // Added before bind, so a failed bind leaves the view attached to parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in alphabetical order of id name, from gidButton to yandexButton; the first
      // one missing decides the reported id.
      id = R.id.gidButton;
      ImageView gidButton = ViewBindings.findChildViewById(rootView, id);
      if (gidButton == null) {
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

      id = R.id.loginProgressBar;
      ProgressBar loginProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (loginProgressBar == null) {
        break missingId;
      }

      id = R.id.registerButton;
      // A view under this id that is not a Button throws ClassCastException at this assignment.
      Button registerButton = ViewBindings.findChildViewById(rootView, id);
      if (registerButton == null) {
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

      id = R.id.vkButton;
      ImageView vkButton = ViewBindings.findChildViewById(rootView, id);
      if (vkButton == null) {
        break missingId;
      }

      id = R.id.yandexButton;
      ImageView yandexButton = ViewBindings.findChildViewById(rootView, id);
      if (yandexButton == null) {
        break missingId;
      }

      // The LinearLayout cast of rootView runs after all ten lookups.
      return new FragmentLoginBinding((LinearLayout) rootView, gidButton, loginButton,
          loginButtonText, loginProgressBar, registerButton, toolbar, usernameEditText,
          usernameTextInputLayout, vkButton, yandexButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if vkButton is missing, eight lookups succeed, id stays at R.id.vkButton, and
    // yandexButton is never searched.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
