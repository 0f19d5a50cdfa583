package tv.beltenia.app.databinding;

import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

public final class TvFragmentConcurrentWatchBinding {
  @NonNull
  public final Button closeButton;

  @NonNull
  public final Button watchButton;

  /**
   * rootView is accepted but not stored; only the two buttons can be reached afterwards.
   */
  public TvFragmentConcurrentWatchBinding(@NonNull FrameLayout rootView, @NonNull Button closeButton,
      @NonNull Button watchButton) {
    this.closeButton = closeButton;
    this.watchButton = watchButton;
  }
}
