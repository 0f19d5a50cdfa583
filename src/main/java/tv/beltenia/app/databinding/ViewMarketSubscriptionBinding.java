/*
 * Wraps the view_market_subscription layout, a FrameLayout root holding a background image, buy
 * and details buttons, texts for description, price, subtitle and title, a plain view and a
 * purchased-state image. inflate produces an unattached root, attaches it on request and passes it
 * to bind. bind checks all nine children in field order and stores each. It throws with the first
 * missing child's resource name.
 */
package tv.beltenia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;

import tv.beltenia.app.R;

public final class ViewMarketSubscriptionBinding implements ViewBinding {
  /**
   * The root returned by getRoot, cast to FrameLayout in bind only after every child is found.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ShapeableImageView backgroundImageView;

  /**
   * buyButton and detailsButton are both MaterialButton, so views of another class under either id
   * throw ClassCastException during lookup.
   */
  @NonNull
  public final MaterialButton buyButton;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final MaterialButton detailsButton;

  /**
   * Typed as plain View, so any view class under this id satisfies the lookup.
   */
  @NonNull
  public final View distinguishView;

  @NonNull
  public final ImageView isPurchasedImageView;

  @NonNull
  public final TextView priceTextView;

  @NonNull
  public final TextView subtitleTextView;

  @NonNull
  public final TextView titleTextView;

  /**
   * Parameters follow the lookup order in bind; the positional call there depends on that order
   * matching.
   */
  public ViewMarketSubscriptionBinding(@NonNull FrameLayout rootView,
      @NonNull ShapeableImageView backgroundImageView, @NonNull MaterialButton buyButton,
      @NonNull TextView descriptionTextView, @NonNull MaterialButton detailsButton,
      @NonNull View distinguishView, @NonNull ImageView isPurchasedImageView,
      @NonNull TextView priceTextView, @NonNull TextView subtitleTextView,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.backgroundImageView = backgroundImageView;
    this.buyButton = buyButton;
    this.descriptionTextView = descriptionTextView;
    this.detailsButton = detailsButton;
    this.distinguishView = distinguishView;
    this.isPurchasedImageView = isPurchasedImageView;
    this.priceTextView = priceTextView;
    this.subtitleTextView = subtitleTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMarketSubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, no container layout params are applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMarketSubscriptionBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params from parent, while
    // attachment is decided below.
    View root = inflater.inflate(R.layout.view_market_subscription, parent, false);
    // A true flag with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMarketSubscriptionBinding bind(@NonNull View rootView) {
    int id;
    // A null result at any step breaks to the error path below, so later lookups and the
    // constructor are skipped.
    missingId: {
      id = R.id.backgroundImageView;
      // The generic lookup is cast to ShapeableImageView at this assignment, so a plain ImageView
      // under this id throws ClassCastException.
      ShapeableImageView backgroundImageView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImageView == null) {
        break missingId;
      }

      id = R.id.buyButton;
      MaterialButton buyButton = ViewBindings.findChildViewById(rootView, id);
      if (buyButton == null) {
        break missingId;
      }

      id = R.id.descriptionTextView;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.detailsButton;
      MaterialButton detailsButton = ViewBindings.findChildViewById(rootView, id);
      if (detailsButton == null) {
        break missingId;
      }

      id = R.id.distinguishView;
      View distinguishView = ViewBindings.findChildViewById(rootView, id);
      if (distinguishView == null) {
        break missingId;
      }

      id = R.id.isPurchasedImageView;
      ImageView isPurchasedImageView = ViewBindings.findChildViewById(rootView, id);
      if (isPurchasedImageView == null) {
        break missingId;
      }

      id = R.id.priceTextView;
      TextView priceTextView = ViewBindings.findChildViewById(rootView, id);
      if (priceTextView == null) {
        break missingId;
      }

      id = R.id.subtitleTextView;
      TextView subtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTextView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException here, after all nine lookups
      // have passed.
      return new ViewMarketSubscriptionBinding((FrameLayout) rootView, backgroundImageView,
          buyButton, descriptionTextView, detailsButton, distinguishView, isPurchasedImageView,
          priceTextView, subtitleTextView, titleTextView);
    }
    // Example: if priceTextView is missing, the six lookups before it pass, id is
    // R.id.priceTextView, and its full resource name ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
