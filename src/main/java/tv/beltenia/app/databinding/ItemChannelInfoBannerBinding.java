/*
 * Inflates the item_channel_info_banner layout, or wraps a view already built from it, and exposes
 * its FrameLayout root and five child views as typed final fields. Both inflate overloads end in
 * bind, which looks each child up by its R.id and builds the holder only when all five are found.
 * If any child is absent, bind throws instead, naming the first missing id.
 */
package tv.beltenia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.beltenia.app.R;

/**
 * Holds the views of one channel info banner item.
 */
public final class ItemChannelInfoBannerBinding implements ViewBinding {
  /**
   * The same object bind received, cast to FrameLayout; getRoot returns this instance unchanged,
   * so it is what a caller adds to a parent or hands to a list.
   */
  @NonNull
  public final FrameLayout rootView;

    @NonNull
    public final ImageView bannerImageView;
    @NonNull
    public final LinearLayout bannerLinearLayout;
    @NonNull
    public final ImageView closeImageView;
    @NonNull
    public final TextView descriptionTextView;
    @NonNull
    public final TextView nameTextView;

  /**
   * Only stores the references, with no lookup or null check, so a direct caller must pass views
   * that belong to the same inflated banner.
   */
  public ItemChannelInfoBannerBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView bannerImageView, @NonNull LinearLayout bannerLinearLayout,
      @NonNull ImageView closeImageView, @NonNull TextView descriptionTextView,
      @NonNull TextView nameTextView) {
    this.rootView = rootView;
    this.bannerImageView = bannerImageView;
    this.bannerLinearLayout = bannerLinearLayout;
    this.closeImageView = closeImageView;
    this.descriptionTextView = descriptionTextView;
    this.nameTextView = nameTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChannelInfoBannerBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no LayoutParams from a container and is left unattached
    // until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChannelInfoBannerBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The inflater is always told not to attach. If it attached, it would return parent instead of
    // the banner root, and bind would search the wrong view. Passing parent still lets it build
    // LayoutParams suited to that parent. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.item_channel_info_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChannelInfoBannerBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break leaves id holding the first view that was
    // absent, and the remaining lookups are skipped.
    missingId: {
      id = R.id.bannerImageView;
      ImageView bannerImageView = ViewBindings.findChildViewById(rootView, id);
      if (bannerImageView == null) {
        break missingId;
      }

      id = R.id.bannerLinearLayout;
      LinearLayout bannerLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (bannerLinearLayout == null) {
        break missingId;
      }

      id = R.id.closeImageView;
      ImageView closeImageView = ViewBindings.findChildViewById(rootView, id);
      if (closeImageView == null) {
        break missingId;
      }

      id = R.id.descriptionTextView;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.nameTextView;
      TextView nameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the passed view is not a FrameLayout, even after
      // every child was found.
      return new ItemChannelInfoBannerBinding((FrameLayout) rootView, bannerImageView,
          bannerLinearLayout, closeImageView, descriptionTextView, nameTextView);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message shows a
    // readable id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
