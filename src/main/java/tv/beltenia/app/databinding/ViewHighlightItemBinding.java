package tv.beltenia.app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import io.sentry.hints.SessionEndHint;

import tv.beltenia.app.R;
import tv.beltenia.app.tv.base.views.RoundedFrameLayout;

/**
 * Holds a highlight item's images, names, duration and title views, found by ID in bind.
 */
public final class ViewHighlightItemBinding {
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

  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final ImageView thumbnailImageView;

  @NonNull
  public final TextView titleTextView;

  public ViewHighlightItemBinding(@NonNull ImageView backgroundImageView,
      @NonNull View backgroundOverlayView, @NonNull TextView broadcastNameTextView,
      @NonNull TextView durationTextView, @NonNull ImageView member1LogoImageView,
      @NonNull TextView member1NameTextView, @NonNull ImageView member2LogoImageView,
      @NonNull TextView member2NameTextView, @NonNull LinearLayout membersLogoLayout,
      @NonNull FrameLayout rootLayout, @NonNull ImageView thumbnailImageView,
      @NonNull TextView titleTextView) {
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

  /**
   * Looks up each required child in a fixed order and throws naming the first one that is missing.
   */
  @NonNull
  public static ViewHighlightItemBinding bind(@NonNull View rootView) {
    // Keeps the ID of the current lookup so the error after a break reports the right view.
    int id;
    // A break from any failed lookup skips the return and reaches the throw below.
    missingId: {
      id = R.id.backgroundImageView;
      ImageView backgroundImageView = (ImageView) SessionEndHint.findChildViewById(id, rootView);
      if (backgroundImageView == null) {
        break missingId;
      }

      id = R.id.backgroundOverlayView;
      View backgroundOverlayView = SessionEndHint.findChildViewById(id, rootView);
      if (backgroundOverlayView == null) {
        break missingId;
      }

      id = R.id.broadcastNameTextView;
      TextView broadcastNameTextView = (TextView) SessionEndHint.findChildViewById(id, rootView);
      if (broadcastNameTextView == null) {
        break missingId;
      }

      // Required for the bind to succeed but not stored in any field.
      id = R.id.contentLayout;
      ConstraintLayout contentLayout = (ConstraintLayout) SessionEndHint.findChildViewById(id, rootView);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.durationTextView;
      TextView durationTextView = (TextView) SessionEndHint.findChildViewById(id, rootView);
      if (durationTextView == null) {
        break missingId;
      }

      // Required but not stored; its absence alone makes bind throw.
      id = R.id.imageCardView;
      RoundedFrameLayout imageCardView = (RoundedFrameLayout) SessionEndHint.findChildViewById(id, rootView);
      if (imageCardView == null) {
        break missingId;
      }

      // Required but not stored in any field.
      id = R.id.isWatchingLayout;
      FrameLayout isWatchingLayout = (FrameLayout) SessionEndHint.findChildViewById(id, rootView);
      if (isWatchingLayout == null) {
        break missingId;
      }

      id = R.id.member1LogoImageView;
      ImageView member1LogoImageView = (ImageView) SessionEndHint.findChildViewById(id, rootView);
      if (member1LogoImageView == null) {
        break missingId;
      }

      id = R.id.member1NameTextView;
      TextView member1NameTextView = (TextView) SessionEndHint.findChildViewById(id, rootView);
      if (member1NameTextView == null) {
        break missingId;
      }

      id = R.id.member2LogoImageView;
      ImageView member2LogoImageView = (ImageView) SessionEndHint.findChildViewById(id, rootView);
      if (member2LogoImageView == null) {
        break missingId;
      }

      id = R.id.member2NameTextView;
      TextView member2NameTextView = (TextView) SessionEndHint.findChildViewById(id, rootView);
      if (member2NameTextView == null) {
        break missingId;
      }

      id = R.id.membersLogoLayout;
      LinearLayout membersLogoLayout = (LinearLayout) SessionEndHint.findChildViewById(id, rootView);
      if (membersLogoLayout == null) {
        break missingId;
      }

      // Found by ID as a child, so it is a different view from the root passed in.
      id = R.id.rootLayout;
      FrameLayout rootLayout = (FrameLayout) SessionEndHint.findChildViewById(id, rootView);
      if (rootLayout == null) {
        break missingId;
      }

      id = R.id.thumbnailImageView;
      ImageView thumbnailImageView = (ImageView) SessionEndHint.findChildViewById(id, rootView);
      if (thumbnailImageView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = (TextView) SessionEndHint.findChildViewById(id, rootView);
      if (titleTextView == null) {
        break missingId;
      }

      // This cast fails with ClassCastException if the root is not a RoundedFrameLayout; the
      // result is not used.
      RoundedFrameLayout root = (RoundedFrameLayout) rootView;
      return new ViewHighlightItemBinding(backgroundImageView, backgroundOverlayView,
          broadcastNameTextView, durationTextView, member1LogoImageView, member1NameTextView,
          member2LogoImageView, member2NameTextView, membersLogoLayout, rootLayout, thumbnailImageView, titleTextView);
    }
    // Turns the numeric ID into its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
