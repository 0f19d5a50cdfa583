/*
 * Holds typed references into the fragment_activate_coupon layout: a ConstraintLayout root with a
 * button, a Group, an edit text, a TextInputLayout, a progress bar and a toolbar. The static
 * inflate methods build the view tree and delegate to bind. bind resolves the six children in
 * field order and throws at the first one it cannot find.
 */
package tv.beltenia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import tv.beltenia.app.R;

public final class FragmentActivateCouponBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button activateButton;

  /**
   * A ConstraintLayout Group draws nothing itself. Changing its visibility changes the visibility
   * of the views it references in the layout.
   */
  @NonNull
  public final Group contentGroup;

  @NonNull
  public final AppCompatEditText couponEditText;

  /**
   * Found by its own id, separately from couponEditText, so the binding does not depend on how the
   * two are nested.
   */
  @NonNull
  public final TextInputLayout couponTextInputLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Toolbar toolbar;

  public FragmentActivateCouponBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button activateButton, @NonNull Group contentGroup,
      @NonNull AppCompatEditText couponEditText, @NonNull TextInputLayout couponTextInputLayout,
      @NonNull ProgressBar progressBar, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.activateButton = activateButton;
    this.contentGroup = contentGroup;
    this.couponEditText = couponEditText;
    this.couponTextInputLayout = couponTextInputLayout;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentActivateCouponBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentActivateCouponBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflation stays detached so the returned root is the layout's own ConstraintLayout. addView
    // then attaches it when asked, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_activate_coupon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentActivateCouponBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before every lookup. For example, with the first three children present
    // but couponTextInputLayout absent, the fourth check breaks with id equal to
    // R.id.couponTextInputLayout, and that name goes into the exception.
    missingId: {
      id = R.id.activateButton;
      Button activateButton = ViewBindings.findChildViewById(rootView, id);
      if (activateButton == null) {
        break missingId;
      }

      id = R.id.contentGroup;
      Group contentGroup = ViewBindings.findChildViewById(rootView, id);
      if (contentGroup == null) {
        break missingId;
      }

      id = R.id.couponEditText;
      AppCompatEditText couponEditText = ViewBindings.findChildViewById(rootView, id);
      if (couponEditText == null) {
        break missingId;
      }

      id = R.id.couponTextInputLayout;
      TextInputLayout couponTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (couponTextInputLayout == null) {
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

      return new FragmentActivateCouponBinding((ConstraintLayout) rootView, activateButton,
          contentGroup, couponEditText, couponTextInputLayout, progressBar, toolbar);
    }
    // getResourceName turns the numeric id into its package:type/entry name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
