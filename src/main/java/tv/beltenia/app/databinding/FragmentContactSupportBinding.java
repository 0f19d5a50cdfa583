/*
 * Binds fragment_contact_support: a FrameLayout root with a content LinearLayout, an email field,
 * a username input layout, a topic spinner, a message field, a button, a progress bar and a
 * toolbar. Both inflate forms end in bind, which finds the eight child views by id. It builds the
 * object only when all of them exist, and otherwise throws naming the first missing id.
 */
package tv.beltenia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import tv.beltenia.app.R;

/**
 * Holds the support contact form views.
 */
public final class FragmentContactSupportBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  /**
   * Typed as AppCompatEditText, while userMessageEditText is a plain EditText; bind's casts
   * require these exact classes or subclasses at their ids.
   */
  @NonNull
  public final AppCompatEditText emailEditTextView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Button supportButton;

  @NonNull
  public final Toolbar toolbar;

  /**
   * A Spinner with no adapter attached here; its entries are supplied by the caller.
   */
  @NonNull
  public final Spinner topicSpinner;

  @NonNull
  public final EditText userMessageEditText;

  /**
   * Only the TextInputLayout is bound for the username; its edit text comes from the layout, for
   * example through getEditText.
   */
  @NonNull
  public final TextInputLayout usernameTextInputLayout;

  public FragmentContactSupportBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout contentLayout, @NonNull AppCompatEditText emailEditTextView,
      @NonNull ProgressBar progressBar, @NonNull Button supportButton, @NonNull Toolbar toolbar,
      @NonNull Spinner topicSpinner, @NonNull EditText userMessageEditText,
      @NonNull TextInputLayout usernameTextInputLayout) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.emailEditTextView = emailEditTextView;
    this.progressBar = progressBar;
    this.supportButton = supportButton;
    this.toolbar = toolbar;
    this.topicSpinner = topicSpinner;
    this.userMessageEditText = userMessageEditText;
    this.usernameTextInputLayout = usernameTextInputLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContactSupportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContactSupportBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated without attaching so bind receives the layout root; the parent only provides
    // LayoutParams.
    View root = inflater.inflate(R.layout.fragment_contact_support, parent, false);
    // attachToParent true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContactSupportBinding bind(@NonNull View rootView) {
    int id;
    // Eight lookups run in field order; a break leaves id on the first view not found.
    missingId: {
      id = R.id.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.emailEditTextView;
      AppCompatEditText emailEditTextView = ViewBindings.findChildViewById(rootView, id);
      if (emailEditTextView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.supportButton;
      Button supportButton = ViewBindings.findChildViewById(rootView, id);
      if (supportButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.topicSpinner;
      Spinner topicSpinner = ViewBindings.findChildViewById(rootView, id);
      if (topicSpinner == null) {
        break missingId;
      }

      id = R.id.userMessageEditText;
      EditText userMessageEditText = ViewBindings.findChildViewById(rootView, id);
      if (userMessageEditText == null) {
        break missingId;
      }

      id = R.id.usernameTextInputLayout;
      TextInputLayout usernameTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (usernameTextInputLayout == null) {
        break missingId;
      }

      // The root cast to FrameLayout runs after every lookup has succeeded.
      return new FragmentContactSupportBinding((FrameLayout) rootView, contentLayout,
          emailEditTextView, progressBar, supportButton, toolbar, topicSpinner, userMessageEditText,
          usernameTextInputLayout);
    }
    // The resource name of the failing id, in package:type/entry form, goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
