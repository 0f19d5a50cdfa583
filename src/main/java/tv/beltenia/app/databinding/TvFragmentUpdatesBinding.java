package tv.beltenia.app.databinding;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

public final class TvFragmentUpdatesBinding {
  @NonNull
  public final TextView releaseNotesTextView;

  @NonNull
  public final Button updateButton;

  /**
   * rootView is accepted but not stored; only the notes text and the update button are kept.
   */
  public TvFragmentUpdatesBinding(@NonNull LinearLayout rootView,
      @NonNull TextView releaseNotesTextView, @NonNull Button updateButton) {
    this.releaseNotesTextView = releaseNotesTextView;
    this.updateButton = updateButton;
  }
}
