/*
 * Wraps the view_highlight_item layout, whose root is a RoundedFrameLayout. inflate produces the
 * root unattached, attaches it on request and passes it to bind. bind checks fifteen children in a
 * fixed order and stops at the first missing one, throwing with its resource name. Twelve of them
 * are kept in fields, while contentLayout, imageCardView and isWatchingLayout must exist but are
 * not passed to the constructor.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.beltenia.app.R;
import tv.beltenia.app.tv.base.views.RoundedFrameLayout;

public final class ViewHighlightItemBinding implements ViewBinding {
  /**
   * The root itself, cast to RoundedFrameLayout in bind; it is a different view from the
   * rootLayout field.
   */
  @NonNull
  public final RoundedFrameLayout rootView;

  @NonNull
  public final ImageView backgroundImageView;

  @NonNull
  public final View backgroundOverlayView;

  @NonNull
  public final TextView broadcastNameTextView;

  @NonNull
  public final TextView durationTextView;

  @NonNull
  public final ImageView member1LogoImageView;

  @NonNull
  public final TextView member1NameTextView;

  @NonNull
  public final ImageView member2LogoImageView;

  @NonNull
  public final TextView member2NameTextView;

  @NonNull
  public final LinearLayout membersLogoLayout;

  /**
   * A FrameLayout child found by its own id under the root, not the root that getRoot returns.
   */
  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final ImageView thumbnailImageView;

  @NonNull
  public final TextView titleTextView;

  /**
   * Parameters match the order of the stored lookups in bind. The three required but unstored
   * children have no parameter here.
   */
  public ViewHighlightItemBinding(@NonNull RoundedFrameLayout rootView,
      @NonNull ImageView backgroundImageView, @NonNull View backgroundOverlayView,
      @NonNull TextView broadcastNameTextView, @NonNull TextView durationTextView,
      @NonNull ImageView member1LogoImageView, @NonNull TextView member1NameTextView,
      @NonNull ImageView member2LogoImageView, @NonNull TextView member2NameTextView,
      @NonNull LinearLayout membersLogoLayout, @NonNull FrameLayout rootLayout,
      @NonNull ImageView thumbnailImageView, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.backgroundImageView = backgroundImageView;
    this.backgroundOverlayView = backgroundOverlayView;
    this.broadcastNameTextView = broadcastNameTextView;
    this.durationTextView = durationTextView;
    this.member1LogoImageView = member1LogoImageView;
    this.member1NameTextView = member1NameTextView;
    this.member2LogoImageView = member2LogoImageView;
    this.member2NameTextView = member2NameTextView;
    this.membersLogoLayout = membersLogoLayout;
    this.rootLayout = rootLayout;
    this.thumbnailImageView = thumbnailImageView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public RoundedFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHighlightItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives no container layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHighlightItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false so that bind receives the inflated RoundedFrameLayout and not
    // parent.
    View root = inflater.inflate(R.layout.view_highlight_item, parent, false);
    // A true flag with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHighlightItemBinding bind(@NonNull View rootView) {
    // id always holds the id being looked up, so the error path reports the exact child that broke
    // the block.
    int id;
    missingId: {
      id = R.id.backgroundImageView;
      // The generic lookup is cast to ImageView at this assignment; a view of another class under
      // this id throws ClassCastException instead of reaching the missing-view path.
      ImageView backgroundImageView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImageView == null) {
        break missingId;
      }

      id = R.id.backgroundOverlayView;
      View backgroundOverlayView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundOverlayView == null) {
        break missingId;
      }

      id = R.id.broadcastNameTextView;
      TextView broadcastNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (broadcastNameTextView == null) {
        break missingId;
      }

      // contentLayout must exist for binding to succeed, yet it is not stored.
      id = R.id.contentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.durationTextView;
      TextView durationTextView = ViewBindings.findChildViewById(rootView, id);
      if (durationTextView == null) {
        break missingId;
      }

      // imageCardView is looked up as a RoundedFrameLayout, like the root, and is also required
      // but not stored.
      id = R.id.imageCardView;
      RoundedFrameLayout imageCardView = ViewBindings.findChildViewById(rootView, id);
      if (imageCardView == null) {
        break missingId;
      }

      // isWatchingLayout is the last of the three required children that are found and then
      // dropped.
      id = R.id.isWatchingLayout;
      FrameLayout isWatchingLayout = ViewBindings.findChildViewById(rootView, id);
      if (isWatchingLayout == null) {
        break missingId;
      }

      id = R.id.member1LogoImageView;
      ImageView member1LogoImageView = ViewBindings.findChildViewById(rootView, id);
      if (member1LogoImageView == null) {
        break missingId;
      }

      id = R.id.member1NameTextView;
      TextView member1NameTextView = ViewBindings.findChildViewById(rootView, id);
      if (member1NameTextView == null) {
        break missingId;
      }

      id = R.id.member2LogoImageView;
      ImageView member2LogoImageView = ViewBindings.findChildViewById(rootView, id);
      if (member2LogoImageView == null) {
        break missingId;
      }

      id = R.id.member2NameTextView;
      TextView member2NameTextView = ViewBindings.findChildViewById(rootView, id);
      if (member2NameTextView == null) {
        break missingId;
      }

      id = R.id.membersLogoLayout;
      LinearLayout membersLogoLayout = ViewBindings.findChildViewById(rootView, id);
      if (membersLogoLayout == null) {
        break missingId;
      }

      id = R.id.rootLayout;
      FrameLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      id = R.id.thumbnailImageView;
      ImageView thumbnailImageView = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailImageView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The root cast runs only after all fifteen lookups pass. A root that is not a
      // RoundedFrameLayout throws ClassCastException here.
      return new ViewHighlightItemBinding((RoundedFrameLayout) rootView, backgroundImageView,
          backgroundOverlayView, broadcastNameTextView, durationTextView, member1LogoImageView,
          member1NameTextView, member2LogoImageView, member2NameTextView, membersLogoLayout,
          rootLayout, thumbnailImageView, titleTextView);
    }
    // Example: if isWatchingLayout is the only missing child, the six lookups before it pass and
    // the seventh breaks. id then equals R.id.isWatchingLayout, whose full resource name ends the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
