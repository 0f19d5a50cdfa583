/*
 * Binds R.layout.fragment_onboarding to typed fields for a ViewPager2, a LinearLayout and a close
 * image under a ConstraintLayout root. inflate builds the tree, and bind requires all three ids,
 * throwing a NullPointerException that names the first one absent. No pager adapter or page
 * content is set here; the binding only holds references.
 */
package tv.beltenia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import tv.beltenia.app.R;

/**
 * Holds the onboarding pager views.
 */
public final class FragmentOnboardingBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout carouselLinearLayout;

  /**
   * Typed ImageView, not Button; bind checks only its id and class.
   */
  @NonNull
  public final ImageView closeButtonImage;

  @NonNull
  public final ViewPager2 viewPager;

  public FragmentOnboardingBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout carouselLinearLayout, @NonNull ImageView closeButtonImage,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.carouselLinearLayout = carouselLinearLayout;
    this.closeButtonImage = closeButtonImage;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root typed as ConstraintLayout, so callers need no cast.
    return rootView;
  }

  @NonNull
  public static FragmentOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnboardingBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_onboarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboardingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The order carousel, close image, pager decides which missing id is reported.
      id = R.id.carouselLinearLayout;
      LinearLayout carouselLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (carouselLinearLayout == null) {
        break missingId;
      }

      id = R.id.closeButtonImage;
      ImageView closeButtonImage = ViewBindings.findChildViewById(rootView, id);
      if (closeButtonImage == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root cast to ConstraintLayout comes after all three lookups.
      return new FragmentOnboardingBinding((ConstraintLayout) rootView, carouselLinearLayout,
          closeButtonImage, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
