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
 * Views of the PIN change screen: current and new PIN inputs, the save button and the progress bar.
 */
public final class FragmentPinChangeBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextInputEditText currentPinEditText;

  @NonNull
  public final TextInputLayout currentPinTextInputLayout;

  @NonNull
  public final TextView forgotPinTextView;

  @NonNull
  public final TextInputEditText newPinEditText;

  @NonNull
  public final TextInputLayout newPinTextInputLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Button setButton;

  @NonNull
  public final Toolbar toolbar;

  public FragmentPinChangeBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout contentLayout, @NonNull TextInputEditText currentPinEditText,
      @NonNull TextInputLayout currentPinTextInputLayout, @NonNull TextView forgotPinTextView,
      @NonNull TextInputEditText newPinEditText, @NonNull TextInputLayout newPinTextInputLayout,
      @NonNull ProgressBar progressBar, @NonNull Button setButton, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.currentPinEditText = currentPinEditText;
    this.currentPinTextInputLayout = currentPinTextInputLayout;
    this.forgotPinTextView = forgotPinTextView;
    this.newPinEditText = newPinEditText;
    this.newPinTextInputLayout = newPinTextInputLayout;
    this.progressBar = progressBar;
    this.setButton = setButton;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPinChangeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPinChangeBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_pin_change, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPinChangeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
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

      id = R.id.newPinEditText;
      TextInputEditText newPinEditText = ViewBindings.findChildViewById(rootView, id);
      if (newPinEditText == null) {
        break missingId;
      }

      id = R.id.newPinTextInputLayout;
      TextInputLayout newPinTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (newPinTextInputLayout == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.setButton;
      Button setButton = ViewBindings.findChildViewById(rootView, id);
      if (setButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new FragmentPinChangeBinding((CoordinatorLayout) rootView, contentLayout,
          currentPinEditText, currentPinTextInputLayout, forgotPinTextView, newPinEditText,
          newPinTextInputLayout, progressBar, setButton, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
