/*
 * Binds the payment layout, R.layout.fragment_payment, to typed fields for thirteen child views
 * under a FrameLayout root: three buttons, a ScrollView, six text views, a progress bar, a shaped
 * image and a toolbar. The inflate methods build the tree and always pass its root to bind. bind
 * resolves the thirteen ids one by one in a fixed order, and the first absent id ends it with a
 * NullPointerException naming it, so a returned binding holds all thirteen. Which views are shown
 * or hidden is left to callers.
 */
package tv.beltenia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;

import tv.beltenia.app.R;

/**
 * Holds the payment screen views. Three MaterialButton fields cover action, cancel and support.
 */
public final class FragmentPaymentBinding implements ViewBinding {
  /**
   * The root is a FrameLayout, unlike the LinearLayout, CoordinatorLayout and ConstraintLayout
   * roots of the other bindings here; bind casts to FrameLayout.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final MaterialButton cancelButton;

  /**
   * Found by R.id.contentLayout and typed ScrollView, while the library filter binding types the
   * same id as LinearLayout; each bind checks the class only against its own layout.
   */
  @NonNull
  public final ScrollView contentLayout;

  /**
   * errorTextView, stateTextView and stateImageView are separate views, and bind sets the
   * visibility of none of them.
   */
  @NonNull
  public final TextView errorTextView;

  @NonNull
  public final TextView manageSubscriptionsTextView;

  @NonNull
  public final TextView nameTextView;

  @NonNull
  public final TextView priceTextView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView renewHintTextView;

  /**
   * ShapeableImageView is the Material image class; a plain ImageView under this id fails the
   * assignment in bind.
   */
  @NonNull
  public final ShapeableImageView stateImageView;

  @NonNull
  public final TextView stateTextView;

  @NonNull
  public final MaterialButton supportButton;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Three MaterialButton and six TextView parameters share types, so an argument order mistake
   * compiles; bind passes them in the order the fields are declared.
   */
  public FragmentPaymentBinding(@NonNull FrameLayout rootView, @NonNull MaterialButton actionButton,
      @NonNull MaterialButton cancelButton, @NonNull ScrollView contentLayout,
      @NonNull TextView errorTextView, @NonNull TextView manageSubscriptionsTextView,
      @NonNull TextView nameTextView, @NonNull TextView priceTextView,
      @NonNull ProgressBar progressBar, @NonNull TextView renewHintTextView,
      @NonNull ShapeableImageView stateImageView, @NonNull TextView stateTextView,
      @NonNull MaterialButton supportButton, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.cancelButton = cancelButton;
    this.contentLayout = contentLayout;
    this.errorTextView = errorTextView;
    this.manageSubscriptionsTextView = manageSubscriptionsTextView;
    this.nameTextView = nameTextView;
    this.priceTextView = priceTextView;
    this.progressBar = progressBar;
    this.renewHintTextView = renewHintTextView;
    this.stateImageView = stateImageView;
    this.stateTextView = stateTextView;
    this.supportButton = supportButton;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    // Short form with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaymentBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // false keeps the returned view as the layout root.
    View root = inflater.inflate(R.layout.fragment_payment, parent, false);
    if (attachToParent) {
      // addView runs before bind, so a failed bind still leaves the view in parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaymentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in alphabetical order of id name, from actionButton to toolbar.
      id = R.id.actionButton;
      MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      MaterialButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      // A view found here that is not a ScrollView throws ClassCastException at this assignment
      // rather than taking the missing-view path.
      ScrollView contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.errorTextView;
      TextView errorTextView = ViewBindings.findChildViewById(rootView, id);
      if (errorTextView == null) {
        break missingId;
      }

      id = R.id.manageSubscriptionsTextView;
      TextView manageSubscriptionsTextView = ViewBindings.findChildViewById(rootView, id);
      if (manageSubscriptionsTextView == null) {
        break missingId;
      }

      id = R.id.nameTextView;
      TextView nameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      id = R.id.priceTextView;
      TextView priceTextView = ViewBindings.findChildViewById(rootView, id);
      if (priceTextView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.renewHintTextView;
      TextView renewHintTextView = ViewBindings.findChildViewById(rootView, id);
      if (renewHintTextView == null) {
        break missingId;
      }

      id = R.id.stateImageView;
      ShapeableImageView stateImageView = ViewBindings.findChildViewById(rootView, id);
      if (stateImageView == null) {
        break missingId;
      }

      id = R.id.stateTextView;
      TextView stateTextView = ViewBindings.findChildViewById(rootView, id);
      if (stateTextView == null) {
        break missingId;
      }

      id = R.id.supportButton;
      MaterialButton supportButton = ViewBindings.findChildViewById(rootView, id);
      if (supportButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeed; the FrameLayout cast of rootView happens
      // here.
      return new FragmentPaymentBinding((FrameLayout) rootView, actionButton, cancelButton,
          contentLayout, errorTextView, manageSubscriptionsTextView, nameTextView, priceTextView,
          progressBar, renewHintTextView, stateImageView, stateTextView, supportButton, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if priceTextView is missing, six lookups succeed, id holds R.id.priceTextView, and
    // progressBar through toolbar are never searched.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
