package tv.beltenia.app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import tv.beltenia.app.tv.base.views.RoundedFrameLayout;

/**
 * Binds the sport home banner. Unlike most bindings here, it keeps the root as its own rootView
 * field.
 */
public final class ViewSportHomeBannerBinding {
  @NonNull
  public final ImageView backgroundImageView;

  /**
   * Declared as a ProgressBar despite the divider name, so ProgressBar methods apply to it.
   */
  @NonNull
  public final ProgressBar dividerView;

  @NonNull
  public final TextView eventNameTextView;

  @NonNull
  public final View liveDotView;

  @NonNull
  public final ImageView member1LogoImageView;

  @NonNull
  public final TextView member1NameTextView;

  @NonNull
  public final ImageView member2LogoImageView;

  @NonNull
  public final TextView member2NameTextView;

  @NonNull
  public final LinearLayout membersLayout;

  @NonNull
  public final LinearLayout pageIndicatorLayout;

  @NonNull
  public final LinearLayout scoreDividerLayout;

  @NonNull
  public final TextView scoreTextView;

  @NonNull
  public final TextView statusTextView;

  @NonNull
  public final TextView titleTextView;

  /**
   * Takes views for two members, each with a logo and a name, plus a score row and a page
   * indicator. statusText and titleText fill the fields with the TextView suffix.
   */
  public ViewSportHomeBannerBinding(@NonNull RoundedFrameLayout rootView,
      @NonNull ImageView backgroundImageView, @NonNull ProgressBar dividerView,
      @NonNull TextView eventNameTextView, @NonNull View liveDotView,
      @NonNull ImageView member1LogoImageView, @NonNull TextView member1NameTextView,
      @NonNull ImageView member2LogoImageView, @NonNull TextView member2NameTextView,
      @NonNull LinearLayout membersLayout, @NonNull LinearLayout pageIndicatorLayout,
      @NonNull LinearLayout scoreDividerLayout, @NonNull TextView scoreTextView,
      @NonNull TextView statusText, @NonNull TextView titleText) {
    // rootView is declared after the constructor but is still a final field, so it must be
    // assigned here like the others.
    this.rootView = rootView;
    this.backgroundImageView = backgroundImageView;
    this.dividerView = dividerView;
    this.eventNameTextView = eventNameTextView;
    this.liveDotView = liveDotView;
    this.member1LogoImageView = member1LogoImageView;
    this.member1NameTextView = member1NameTextView;
    this.member2LogoImageView = member2LogoImageView;
    this.member2NameTextView = member2NameTextView;
    this.membersLayout = membersLayout;
    this.pageIndicatorLayout = pageIndicatorLayout;
    this.scoreDividerLayout = scoreDividerLayout;
    this.scoreTextView = scoreTextView;
    this.statusTextView = statusText;
    this.titleTextView = titleText;
  }

  @NonNull
  public final RoundedFrameLayout rootView;
}
