/*
 * Binds the fragment_satellite_add_contract layout: a FrameLayout root and eight required
 * children, including two AppCompat edit texts with their Material input layouts. inflate inflates
 * the layout and passes the root to bind. bind looks each id up in order, from contentLayout to
 * toolbar, and throws on the first missing one, so a returned binding always has every field set.
 */
package tv.beltenia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import tv.beltenia.app.R;

/**
 * Holds the views of the screen for adding a satellite contract.
 */
public final class FragmentSatelliteAddContractBinding implements ViewBinding {
  /**
   * bind casts its argument to FrameLayout only after the eight lookups succeed.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final Button continueButton;

  /**
   * Declared as AppCompatEditText, as is surnameEditText. bind's assignment requires the view with
   * this id to be that class or a subclass.
   */
  @NonNull
  public final AppCompatEditText contractNumberEditText;

  /**
   * The Material TextInputLayout for this field, held separately from the edit text it contains.
   */
  @NonNull
  public final TextInputLayout contractNumberTextInputLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final AppCompatEditText surnameEditText;

  @NonNull
  public final TextInputLayout surnameTextInputLayout;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Several parameters share a type (two AppCompatEditText, two TextInputLayout), so bind must
   * pass them in exactly this order to keep each edit text with its own layout.
   */
  public FragmentSatelliteAddContractBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout contentLayout, @NonNull Button continueButton,
      @NonNull AppCompatEditText contractNumberEditText,
      @NonNull TextInputLayout contractNumberTextInputLayout, @NonNull ProgressBar progressBar,
      @NonNull AppCompatEditText surnameEditText, @NonNull TextInputLayout surnameTextInputLayout,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.continueButton = continueButton;
    this.contractNumberEditText = contractNumberEditText;
    this.contractNumberTextInputLayout = contractNumberTextInputLayout;
    this.progressBar = progressBar;
    this.surnameEditText = surnameEditText;
    this.surnameTextInputLayout = surnameTextInputLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSatelliteAddContractBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true.
   */
  @NonNull
  public static FragmentSatelliteAddContractBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // With attachToRoot false, the value returned is the layout root rather than parent, which is
    // the view bind expects.
    View root = inflater.inflate(R.layout.fragment_satellite_add_contract, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSatelliteAddContractBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup, so a break leaves it naming the missing view.
    int id;
    missingId: {
      id = R.id.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.continueButton;
      Button continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.contractNumberEditText;
      // The generic lookup is cast at this assignment, so a view of a different class with this id
      // throws ClassCastException instead of the missing-id error.
      AppCompatEditText contractNumberEditText = ViewBindings.findChildViewById(rootView, id);
      if (contractNumberEditText == null) {
        break missingId;
      }

      id = R.id.contractNumberTextInputLayout;
      TextInputLayout contractNumberTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (contractNumberTextInputLayout == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.surnameEditText;
      AppCompatEditText surnameEditText = ViewBindings.findChildViewById(rootView, id);
      if (surnameEditText == null) {
        break missingId;
      }

      id = R.id.surnameTextInputLayout;
      TextInputLayout surnameTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (surnameTextInputLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Constructed only after all eight lookups returned a view.
      return new FragmentSatelliteAddContractBinding((FrameLayout) rootView, contentLayout,
          continueButton, contractNumberEditText, contractNumberTextInputLayout, progressBar,
          surnameEditText, surnameTextInputLayout, toolbar);
    }
    // Resolves the failing id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
