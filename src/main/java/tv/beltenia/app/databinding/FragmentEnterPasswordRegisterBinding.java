/*
 * Wraps the password registration layout so callers reach its views through typed final fields
 * instead of repeated id lookups. The two inflate methods build the tree from
 * R.layout.fragment_enter_password_register and hand its root to bind. bind finds all nine child
 * views by id, checks each one, and only then calls the constructor. A missing child stops bind
 * with a NullPointerException naming the first absent id, so a returned binding always holds every
 * view.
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
 * Holds the views of the password registration screen.
 */
public final class FragmentEnterPasswordRegisterBinding implements ViewBinding {
  /**
   * bind casts the view it is given to LinearLayout, so the layout's top element must be a
   * LinearLayout or construction fails with ClassCastException.
   */
  @NonNull
  public final LinearLayout rootView;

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
   * registerButton is a FrameLayout, which has no setText, so the visible label is set through
   * registerButtonText.
   */
  @NonNull
  public final FrameLayout registerButton;

  @NonNull
  public final TextView registerButtonText;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Stores the given views as they are, with no lookups or checks; bind is the path that verifies
   * each view exists before calling this.
   */
  public FragmentEnterPasswordRegisterBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText confirmPasswordEditText,
      @NonNull TextInputLayout confirmPasswordTextInputLayout,
      @NonNull TextView descriptionTextView, @NonNull TextInputEditText passwordEditText,
      @NonNull TextInputLayout passwordTextInputLayout, @NonNull ProgressBar progressBar,
      @NonNull FrameLayout registerButton, @NonNull TextView registerButtonText,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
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

  /**
   * Returns the root with its LinearLayout type, so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attach, so the inflater has no parent to build layout
   * params for the root.
   */
  @NonNull
  public static FragmentEnterPasswordRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; with attachToParent true and a null
   * parent, parent.addView throws NullPointerException.
   */
  @NonNull
  public static FragmentEnterPasswordRegisterBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing false makes inflate return the new root itself rather than the parent, while a
    // non-null parent still supplies layout params; attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_enter_password_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if bind throws, the view has already been added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentEnterPasswordRegisterBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so it still holds the last id tried when a lookup
    // breaks out.
    int id;
    // Each lookup sets id before searching, so breaking out of this block leaves id at the first
    // view not found; lookups run in the order below.
    missingId: {
      id = R.id.confirmPasswordEditText;
      // findChildViewById returns null when no matching view is found; a view found under the id
      // but of another class fails with ClassCastException at this assignment instead.
      TextInputEditText confirmPasswordEditText = ViewBindings.findChildViewById(rootView, id);
      if (confirmPasswordEditText == null) {
        break missingId;
      }

      id = R.id.confirmPasswordTextInputLayout;
      TextInputLayout confirmPasswordTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (confirmPasswordTextInputLayout == null) {
        break missingId;
      }

      id = R.id.descriptionTextView;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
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

      // Reached only when all nine lookups succeed; the cast of rootView happens last.
      return new FragmentEnterPasswordRegisterBinding((LinearLayout) rootView,
          confirmPasswordEditText, confirmPasswordTextInputLayout, descriptionTextView,
          passwordEditText, passwordTextInputLayout, progressBar, registerButton,
          registerButtonText, toolbar);
    }
    // getResourceName turns the numeric id into a name of the form package:type/entry, so the
    // message shows the id's name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if passwordEditText is absent, the first three lookups succeed, id is left at
    // R.id.passwordEditText, and the message ends with that id's resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
