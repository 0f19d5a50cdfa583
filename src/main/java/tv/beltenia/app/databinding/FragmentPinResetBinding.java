package tv.beltenia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import tv.beltenia.app.R;

/**
 * Views of the PIN reset screen: the current PIN input, the reset button and the links to change or restore the PIN.
 */
public final class FragmentPinResetBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final TextView changePinTextView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextInputEditText currentPinEditText;

  @NonNull
  public final TextInputLayout currentPinTextInputLayout;

  @NonNull
  public final TextView forgotPinTextView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Button resetButton;

  @NonNull
  public final Toolbar toolbar;

  public FragmentPinResetBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView changePinTextView, @NonNull LinearLayout contentLayout,
      @NonNull TextInputEditText currentPinEditText,
      @NonNull TextInputLayout currentPinTextInputLayout, @NonNull TextView forgotPinTextView,
      @NonNull ProgressBar progressBar, @NonNull Button resetButton, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.changePinTextView = changePinTextView;
    this.contentLayout = contentLayout;
    this.currentPinEditText = currentPinEditText;
    this.currentPinTextInputLayout = currentPinTextInputLayout;
    this.forgotPinTextView = forgotPinTextView;
    this.progressBar = progressBar;
    this.resetButton = resetButton;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPinResetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPinResetBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_pin_reset, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPinResetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.changePinTextView;
      TextView changePinTextView = ViewBindings.findChildViewById(rootView, id);
      if (changePinTextView == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.currentPinEditText;
      TextInputEditText currentPinEditText = ViewBindings.findChildViewById(rootView, id);
      if (currentPinEditText == null) {
        break missingId;
      }

      id = R.id.currentPinTextInputLayout;
      TextInputLayout currentPinTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (currentPinTextInputLayout == null) {
        break missingId;
      }

      id = R.id.forgotPinTextView;
      TextView forgotPinTextView = ViewBindings.findChildViewById(rootView, id);
      if (forgotPinTextView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.resetButton;
      Button resetButton = ViewBindings.findChildViewById(rootView, id);
      if (resetButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new FragmentPinResetBinding((CoordinatorLayout) rootView, changePinTextView,
          contentLayout, currentPinEditText, currentPinTextInputLayout, forgotPinTextView,
          progressBar, resetButton, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
