/*
 * Binds fragment_code_confirm, a LinearLayout root with six TextInputLayout boxes for a code, a
 * description, a timer label, a retry control, a progress bar and a toolbar. Creation runs through
 * bind, which resolves the eleven views by id in field order and builds the object only when all
 * are found. The six code inputs are separate fields rather than an array, so callers that treat
 * them as a sequence must list them in order themselves, from codeInput1 to codeInput6.
 */
package tv.beltenia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import tv.beltenia.app.R;

/**
 * Holds the code confirmation views.
 */
public final class FragmentCodeConfirmBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Outer TextInputLayout of the first code box; no edit text field is bound, so its edit text is
   * reached through the layout, for example with getEditText.
   */
  @NonNull
  public final TextInputLayout codeInput1;

  @NonNull
  public final TextInputLayout codeInput2;

  @NonNull
  public final TextInputLayout codeInput3;

  @NonNull
  public final TextInputLayout codeInput4;

  @NonNull
  public final TextInputLayout codeInput5;

  @NonNull
  public final TextInputLayout codeInput6;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Bound as a TextView although it is named as a button; any click handling is set on it by the
   * caller.
   */
  @NonNull
  public final TextView retryButton;

  /**
   * Plain label; any countdown text is written by the caller.
   */
  @NonNull
  public final TextView timerTextView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * The parameter order must match the argument order in bind; the six code inputs are positional
   * and share a type, so swapping two would silently swap boxes.
   */
  public FragmentCodeConfirmBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputLayout codeInput1, @NonNull TextInputLayout codeInput2,
      @NonNull TextInputLayout codeInput3, @NonNull TextInputLayout codeInput4,
      @NonNull TextInputLayout codeInput5, @NonNull TextInputLayout codeInput6,
      @NonNull TextView descriptionTextView, @NonNull ProgressBar progressBar,
      @NonNull TextView retryButton, @NonNull TextView timerTextView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.codeInput1 = codeInput1;
    this.codeInput2 = codeInput2;
    this.codeInput3 = codeInput3;
    this.codeInput4 = codeInput4;
    this.codeInput5 = codeInput5;
    this.codeInput6 = codeInput6;
    this.descriptionTextView = descriptionTextView;
    this.progressBar = progressBar;
    this.retryButton = retryButton;
    this.timerTextView = timerTextView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCodeConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCodeConfirmBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Always inflated unattached; the parent passed in is used only for LayoutParams.
    View root = inflater.inflate(R.layout.fragment_code_confirm, parent, false);
    // Manual attach, which requires a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCodeConfirmBinding bind(@NonNull View rootView) {
    int id;
    // codeInput1 through codeInput6 are checked first, in number order, so a missing box is
    // reported before the other views.
    missingId: {
      id = R.id.codeInput1;
      TextInputLayout codeInput1 = ViewBindings.findChildViewById(rootView, id);
      if (codeInput1 == null) {
        break missingId;
      }

      id = R.id.codeInput2;
      TextInputLayout codeInput2 = ViewBindings.findChildViewById(rootView, id);
      if (codeInput2 == null) {
        break missingId;
      }

      id = R.id.codeInput3;
      TextInputLayout codeInput3 = ViewBindings.findChildViewById(rootView, id);
      if (codeInput3 == null) {
        break missingId;
      }

      id = R.id.codeInput4;
      TextInputLayout codeInput4 = ViewBindings.findChildViewById(rootView, id);
      if (codeInput4 == null) {
        break missingId;
      }

      id = R.id.codeInput5;
      TextInputLayout codeInput5 = ViewBindings.findChildViewById(rootView, id);
      if (codeInput5 == null) {
        break missingId;
      }

      id = R.id.codeInput6;
      TextInputLayout codeInput6 = ViewBindings.findChildViewById(rootView, id);
      if (codeInput6 == null) {
        break missingId;
      }

      id = R.id.descriptionTextView;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.retryButton;
      TextView retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      id = R.id.timerTextView;
      TextView timerTextView = ViewBindings.findChildViewById(rootView, id);
      if (timerTextView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeeded; the root must be a LinearLayout or the
      // cast throws ClassCastException.
      return new FragmentCodeConfirmBinding((LinearLayout) rootView, codeInput1, codeInput2,
          codeInput3, codeInput4, codeInput5, codeInput6, descriptionTextView, progressBar,
          retryButton, timerTextView, toolbar);
    }
    // Turns the id of the first missing view into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
