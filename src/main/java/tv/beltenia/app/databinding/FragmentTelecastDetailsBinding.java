package tv.beltenia.app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import tv.beltenia.app.base.views.LoadingStateView;

/**
 * Holds the views of the telecast details screen under a FrameLayout root, which is not stored.
 * All twenty-two child references are final and non-null.
 */
public final class FragmentTelecastDetailsBinding {
  @NonNull
  public final ImageView alarmImageView;

  @NonNull
  public final LinearLayout bottomButton;

  /**
   * bottomButtonContent is an AppCompatTextView, while the other text fields are plain TextView.
   */
  @NonNull
  public final AppCompatTextView bottomButtonContent;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ImageView coverImageView;

  @NonNull
  public final TextView descriptionTextView;

  /**
   * gradientView is typed only as View, so nothing beyond base View behaviour is available without
   * a cast.
   */
  @NonNull
  public final View gradientView;

  @NonNull
  public final TextView imdbRatingScoreTextView;

  @NonNull
  public final TextView imdbRatingTextView;

  @NonNull
  public final TextView kpRatingScoreTextView;

  @NonNull
  public final TextView kpRatingTextView;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final LoadingStateView loadingStateView;

  @NonNull
  public final TextView moreLabel;

  @NonNull
  public final TextView nameTextView;

  @NonNull
  public final TextView propertiesTextView;

  @NonNull
  public final LinearLayout ratingsLayout;

  @NonNull
  public final RecyclerView recommendationsRecyclerView;

  @NonNull
  public final TextView recommendationsTextView;

  @NonNull
  public final TextView timeTransferTextView;

  /**
   * toolBarTextView and toolbar differ only in case and suffix, and they are separate views of
   * different types.
   */
  @NonNull
  public final TextView toolBarTextView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Arguments are in alphabetical field order. Many TextView parameters sit next to each other,
   * for example the imdb and kp rating pairs, so swapping two of them still compiles silently.
   */
  public FragmentTelecastDetailsBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView alarmImageView, @NonNull LinearLayout bottomButton,
      @NonNull AppCompatTextView bottomButtonContent, @NonNull LinearLayout contentLayout,
      @NonNull ImageView coverImageView, @NonNull TextView descriptionTextView,
      @NonNull View gradientView, @NonNull TextView imdbRatingScoreTextView,
      @NonNull TextView imdbRatingTextView, @NonNull TextView kpRatingScoreTextView,
      @NonNull TextView kpRatingTextView, @NonNull LinearLayout linearLayout,
      @NonNull LoadingStateView loadingStateView, @NonNull TextView moreLabel,
      @NonNull TextView nameTextView, @NonNull TextView propertiesTextView,
      @NonNull LinearLayout ratingsLayout, @NonNull RecyclerView recommendationsRecyclerView,
      @NonNull TextView recommendationsTextView, @NonNull TextView timeTransferTextView,
      @NonNull TextView toolBarTextView, @NonNull Toolbar toolbar) {
    this.alarmImageView = alarmImageView;
    this.bottomButton = bottomButton;
    this.bottomButtonContent = bottomButtonContent;
    this.contentLayout = contentLayout;
    this.coverImageView = coverImageView;
    this.descriptionTextView = descriptionTextView;
    this.gradientView = gradientView;
    this.imdbRatingScoreTextView = imdbRatingScoreTextView;
    this.imdbRatingTextView = imdbRatingTextView;
    this.kpRatingScoreTextView = kpRatingScoreTextView;
    this.kpRatingTextView = kpRatingTextView;
    this.linearLayout = linearLayout;
    this.loadingStateView = loadingStateView;
    this.moreLabel = moreLabel;
    this.nameTextView = nameTextView;
    this.propertiesTextView = propertiesTextView;
    this.ratingsLayout = ratingsLayout;
    this.recommendationsRecyclerView = recommendationsRecyclerView;
    this.recommendationsTextView = recommendationsTextView;
    this.timeTransferTextView = timeTransferTextView;
    this.toolBarTextView = toolBarTextView;
    this.toolbar = toolbar;
  }
}
