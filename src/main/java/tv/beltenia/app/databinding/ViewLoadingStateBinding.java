package tv.beltenia.app.databinding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import tv.beltenia.app.base.views.LoadingStateView;

/**
 * Holds the loading, error and empty-state views of a loading state view; the root is taken but
 * not stored.
 */
public final class ViewLoadingStateBinding {
  @NonNull
  public final TextView errorDescriptionTextView;

  @NonNull
  public final TextView errorTitleTextView;

  @NonNull
  public final ProgressBar loadingProgressBar;

  @NonNull
  public final ImageView noContentImageView;

  @NonNull
  public final LinearLayout noContentLayout;

  @NonNull
  public final TextView noContentTextView;

  @NonNull
  public final TextView noContentTitleTextView;

  @NonNull
  public final Button refreshButton;

  /**
   * A second refresh control kept apart from refreshButton, and an ImageView rather than a Button.
   */
  @NonNull
  public final ImageView smallRefreshButton;

  public ViewLoadingStateBinding(@NonNull LoadingStateView rootView,
      @NonNull TextView errorDescriptionTextView, @NonNull TextView errorTitleTextView,
      @NonNull ProgressBar loadingProgressBar, @NonNull ImageView noContentImageView,
      @NonNull LinearLayout noContentLayout, @NonNull TextView noContentTextView,
      @NonNull TextView noContentTitleTextView, @NonNull Button refreshButton,
      @NonNull ImageView smallRefreshButton) {
    this.errorDescriptionTextView = errorDescriptionTextView;
    this.errorTitleTextView = errorTitleTextView;
    this.loadingProgressBar = loadingProgressBar;
    this.noContentImageView = noContentImageView;
    this.noContentLayout = noContentLayout;
    this.noContentTextView = noContentTextView;
    this.noContentTitleTextView = noContentTitleTextView;
    this.refreshButton = refreshButton;
    this.smallRefreshButton = smallRefreshButton;
  }
}
