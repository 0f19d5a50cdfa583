package tv.beltenia.app.databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

/** Класс для взаимодействия с элементами вью. */
public final class ViewBroadcastPlayerPlaceholderBinding {

  /**
   * The root of the placeholder layout, held as a FrameLayout.
   */
  @NonNull public final FrameLayout rootView;

  /**
   * Nine required children follow; this binding is built only through its constructor, so callers
   * must supply each one non-null.
   */
  @NonNull public final ImageView backgroundImageView;
  @NonNull public final TextView eventNameTextView;
  @NonNull public final ImageView member1LogoImageView;
  @NonNull public final TextView member1NameTextView;
  @NonNull public final ImageView member2LogoImageView;
  @NonNull public final TextView member2NameTextView;
  @NonNull public final TextView singleNameTextView;
  @NonNull public final TextView startTimeTextView;
  @NonNull public final LinearLayout teamsLayout;

  /**
   * The member name and logo arguments alternate between ImageView and TextView. Keeping member1
   * before member2 preserves which side each participant appears on.
   */
  public ViewBroadcastPlayerPlaceholderBinding(
      @NonNull final FrameLayout rootView,
      @NonNull final ImageView backgroundImageView,
      @NonNull final TextView eventNameTextView,
      @NonNull final ImageView member1LogoImageView,
      @NonNull final TextView member1NameTextView,
      @NonNull final ImageView member2LogoImageView,
      @NonNull final TextView member2NameTextView,
      @NonNull final TextView singleNameTextView,
      @NonNull final TextView startTimeTextView,
      @NonNull final LinearLayout teamsLayout) {
    // Assignment is one-to-one with the arguments, with no validation; the @NonNull annotations
    // are the only contract on the inputs.
    this.rootView = rootView;
    this.backgroundImageView = backgroundImageView;
    this.eventNameTextView = eventNameTextView;
    this.member1LogoImageView = member1LogoImageView;
    this.member1NameTextView = member1NameTextView;
    this.member2LogoImageView = member2LogoImageView;
    this.member2NameTextView = member2NameTextView;
    this.singleNameTextView = singleNameTextView;
    this.startTimeTextView = startTimeTextView;
    this.teamsLayout = teamsLayout;
  }
}
