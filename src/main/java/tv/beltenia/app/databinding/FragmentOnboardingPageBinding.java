/*
 * Binds R.layout.fragment_onboarding_page to typed fields for a title, a description, an image and
 * a login button under a ConstraintLayout root. Each call to inflate creates a new tree and a new
 * binding for it. bind finds the four children in order and throws a NullPointerException naming
 * the first id it cannot find.
 */
package tv.beltenia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.beltenia.app.R;

/**
 * Holds the views of one onboarding page. all four fields are set once and never change.
 */
public final class FragmentOnboardingPageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView descriptionTextView;

  /**
   * A plain Button under R.id.doLoginButton; bind fails with ClassCastException if the layout uses
   * another class for that id.
   */
  @NonNull
  public final Button doLoginButton;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView titleTextView;

  /**
   * Stores the arguments as given, with no lookups or checks.
   */
  public FragmentOnboardingPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView descriptionTextView, @NonNull Button doLoginButton,
      @NonNull ImageView imageView, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.descriptionTextView = descriptionTextView;
    this.doLoginButton = doLoginButton;
    this.imageView = imageView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnboardingPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnboardingPageBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Attaching is always done by hand below, so the inflater returns this page's root.
    View root = inflater.inflate(R.layout.fragment_onboarding_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboardingPageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The expanded description and password registration bindings look up this same id name;
      // each bind searches only under the root it is given.
      id = R.id.descriptionTextView;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.doLoginButton;
      Button doLoginButton = ViewBindings.findChildViewById(rootView, id);
      if (doLoginButton == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      return new FragmentOnboardingPageBinding((ConstraintLayout) rootView, descriptionTextView,
          doLoginButton, imageView, titleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if only imageView is missing, the description and button are found first, so the
    // message names R.id.imageView and titleTextView is never searched.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
