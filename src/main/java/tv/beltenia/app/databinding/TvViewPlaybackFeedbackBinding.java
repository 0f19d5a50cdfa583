package tv.beltenia.app.databinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import tv.beltenia.app.tv.player.views.TvPlaybackFeedbackView;

/** Класс для взаимодействия с элементами вью {@link TvPlaybackFeedbackView}. */
public final class TvViewPlaybackFeedbackBinding {

  /**
   * Both fields are set once in the constructor and never reassigned, so a binding always refers
   * to the views it was built with.
   */
  @NonNull public final ImageView feedbackIconImageView;
  @NonNull public final TextView feedbackTextView;

  /**
   * The root view is required but not kept in a field.
   */
  public TvViewPlaybackFeedbackBinding(
      @NonNull final TvPlaybackFeedbackView rootView,
      @NonNull final ImageView feedbackIconImageView,
      @NonNull final TextView feedbackTextView) {
    this.feedbackIconImageView = feedbackIconImageView;
    this.feedbackTextView = feedbackTextView;
  }
}
