package tv.beltenia.app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import tv.beltenia.app.tv.base.views.RoundedFrameLayout;

/**
 * Holds the views of one sport home telecast card; rootLayout is a field here, unlike bindings
 * that drop their root.
 */
public final class ItemSportHomeTelecastBinding {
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

  @NonNull
  public final FrameLayout rootLayout;

  /**
   * Eleven positional parameters, with several pairs sharing a type, so a swapped pair of
   * TextViews or ImageViews compiles silently.
   */
  public ItemSportHomeTelecastBinding(@NonNull ImageView channelLogoImageView,
      @NonNull TextView channelTextView, @NonNull TextView expiryTimeTextView,
      @NonNull RoundedFrameLayout imageCardView, @NonNull View liveDotView,
      @NonNull LinearLayout liveLayout, @NonNull TextView nameTextView,
      @NonNull ImageView previewImageView, @NonNull TextView purchaseBadgeTextView,
      @NonNull TextView restrictionTextView, @NonNull FrameLayout rootLayout) {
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
}
