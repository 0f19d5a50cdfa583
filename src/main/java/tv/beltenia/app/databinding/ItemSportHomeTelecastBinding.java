/*
 * Binds one sport home telecast card. The layout is inflated, each required child view is looked
 * up by id, and the constructor stores the references in public final fields. Both inflate
 * overloads end in bind, so a layout that lacks any of the eleven looked-up ids fails when the
 * binding is created, not later when a field is read. getRoot hands the outer FrameLayout to
 * whatever adds the card to a parent. The references never change after construction.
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
import tv.beltenia.app.tv.base.views.RoundedFrameLayout;

/**
 * View binding for the item_sport_home_telecast layout.
 */
public final class ItemSportHomeTelecastBinding implements ViewBinding {
  /**
   * Outermost view of the inflated layout. bind casts the view it is given to FrameLayout, so the
   * layout's top element must be one, or the cast throws ClassCastException.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView channelLogoImageView;

  @NonNull
  public final TextView channelTextView;

  @NonNull
  public final TextView expiryTimeTextView;

  @NonNull
  public final RoundedFrameLayout imageCardView;

  @NonNull
  public final View liveDotView;

  @NonNull
  public final LinearLayout liveLayout;

  @NonNull
  public final TextView nameTextView;

  @NonNull
  public final ImageView previewImageView;

  @NonNull
  public final TextView purchaseBadgeTextView;

  @NonNull
  public final TextView restrictionTextView;

  /**
   * A FrameLayout found beneath the root by id, so it is a separate view from rootView even though
   * both are frame layouts.
   */
  @NonNull
  public final FrameLayout rootLayout;

  /**
   * Stores the references as given. Arguments are matched by position, and several share a type
   * (five TextViews, two ImageViews), so swapping two of them would compile yet bind the wrong
   * views.
   */
  public ItemSportHomeTelecastBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView channelLogoImageView, @NonNull TextView channelTextView,
      @NonNull TextView expiryTimeTextView, @NonNull RoundedFrameLayout imageCardView,
      @NonNull View liveDotView, @NonNull LinearLayout liveLayout, @NonNull TextView nameTextView,
      @NonNull ImageView previewImageView, @NonNull TextView purchaseBadgeTextView,
      @NonNull TextView restrictionTextView, @NonNull FrameLayout rootLayout) {
    this.rootView = rootView;
    this.channelLogoImageView = channelLogoImageView;
    this.channelTextView = channelTextView;
    this.expiryTimeTextView = expiryTimeTextView;
    this.imageCardView = imageCardView;
    this.liveDotView = liveDotView;
    this.liveLayout = liveLayout;
    this.nameTextView = nameTextView;
    this.previewImageView = previewImageView;
    this.purchaseBadgeTextView = purchaseBadgeTextView;
    this.restrictionTextView = restrictionTextView;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSportHomeTelecastBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a parent and is attached to nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSportHomeTelecastBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The inflater is always told not to attach. The parent, when given, only supplies layout
    // params for the root's layout attributes, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.item_sport_home_telecast, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, so parent must then be non-null or this call
      // throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSportHomeTelecastBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block. Each failed lookup breaks out with id still holding the id just tried, which
    // the code after the block turns into the error message. The return inside is reached only
    // when every lookup succeeds.
    missingId: {
      id = R.id.channelLogoImageView;
      // findChildViewById searches the subtrees of the root's children, not the root itself, and
      // returns null when nothing matches.
      ImageView channelLogoImageView = ViewBindings.findChildViewById(rootView, id);
      if (channelLogoImageView == null) {
        break missingId;
      }

      id = R.id.channelTextView;
      TextView channelTextView = ViewBindings.findChildViewById(rootView, id);
      if (channelTextView == null) {
        break missingId;
      }

      id = R.id.expiryTimeTextView;
      TextView expiryTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (expiryTimeTextView == null) {
        break missingId;
      }

      id = R.id.imageCardView;
      RoundedFrameLayout imageCardView = ViewBindings.findChildViewById(rootView, id);
      if (imageCardView == null) {
        break missingId;
      }

      id = R.id.liveDotView;
      View liveDotView = ViewBindings.findChildViewById(rootView, id);
      if (liveDotView == null) {
        break missingId;
      }

      id = R.id.liveLayout;
      LinearLayout liveLayout = ViewBindings.findChildViewById(rootView, id);
      if (liveLayout == null) {
        break missingId;
      }

      id = R.id.nameTextView;
      TextView nameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      id = R.id.previewImageView;
      ImageView previewImageView = ViewBindings.findChildViewById(rootView, id);
      if (previewImageView == null) {
        break missingId;
      }

      id = R.id.purchaseBadgeTextView;
      TextView purchaseBadgeTextView = ViewBindings.findChildViewById(rootView, id);
      if (purchaseBadgeTextView == null) {
        break missingId;
      }

      id = R.id.restrictionTextView;
      TextView restrictionTextView = ViewBindings.findChildViewById(rootView, id);
      if (restrictionTextView == null) {
        break missingId;
      }

      id = R.id.rootLayout;
      FrameLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      // Lookups ran in alphabetical id order, but the arguments follow the constructor's order.
      // The lookup order only decides which id is reported when several are missing: with both
      // liveDotView and nameTextView absent, the message names liveDotView.
      return new ItemSportHomeTelecastBinding((FrameLayout) rootView, channelLogoImageView,
          channelTextView, expiryTimeTextView, imageCardView, liveDotView, liveLayout, nameTextView,
          previewImageView, purchaseBadgeTextView, restrictionTextView, rootLayout);
    }
    // getResourceName turns the numeric id into a readable package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
