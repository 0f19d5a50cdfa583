package tv.beltenia.app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * Holds the child views of one sport home banner item. Every field is final and set once in the
 * constructor, so a binding always refers to the same views for its whole life.
 */
public final class TvItemSportHomeBannerBinding {
  @NonNull
  public final ImageView backgroundImageView;

  @NonNull
  public final FrameLayout dividerView;

  @NonNull
  public final TextView eventNameTextView;

  @NonNull
  public final ImageView member1LogoImageView;

  @NonNull
  public final TextView member1NameTextView;

  @NonNull
  public final ImageView member2LogoImageView;

  @NonNull
  public final TextView member2NameTextView;

  @NonNull
  public final View outlineView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView scoreTextView;

  @NonNull
  public final LinearLayout statusLayout;

  @NonNull
  public final TextView statusTextView;

  @NonNull
  public final LinearLayout teamsNamesLayout;

  @NonNull
  public final TextView titleTextView;

  /**
   * Takes only child views and no root view, so this binding gives no access to the layout's root.
   * Callers must keep the root themselves if they need it.
   */
  public TvItemSportHomeBannerBinding(@NonNull ImageView backgroundImageView,
      @NonNull FrameLayout dividerView, @NonNull TextView eventNameTextView,
      @NonNull ImageView member1LogoImageView, @NonNull TextView member1NameTextView,
      @NonNull ImageView member2LogoImageView, @NonNull TextView member2NameTextView,
      @NonNull View outlineView, @NonNull ProgressBar progressBar, @NonNull TextView scoreTextView,
      @NonNull LinearLayout statusLayout, @NonNull TextView statusTextView,
      @NonNull LinearLayout teamsNamesLayout, @NonNull TextView titleTextView) {
    this.backgroundImageView = backgroundImageView;
    this.dividerView = dividerView;
    this.eventNameTextView = eventNameTextView;
    this.member1LogoImageView = member1LogoImageView;
    this.member1NameTextView = member1NameTextView;
    this.member2LogoImageView = member2LogoImageView;
    this.member2NameTextView = member2NameTextView;
    this.outlineView = outlineView;
    this.progressBar = progressBar;
    this.scoreTextView = scoreTextView;
    this.statusLayout = statusLayout;
    this.statusTextView = statusTextView;
    this.teamsNamesLayout = teamsNamesLayout;
    this.titleTextView = titleTextView;
  }

}
