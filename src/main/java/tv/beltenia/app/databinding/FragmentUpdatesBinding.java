package tv.beltenia.app.databinding;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

/**
 * Holds the views of the updates screen. The LinearLayout root is accepted but not kept.
 */
public final class FragmentUpdatesBinding {
  @NonNull
  public final TextView releaseNotesTextView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final Button updateButton;

  /**
   * The three child views are stored, and rootView is discarded.
   */
  public FragmentUpdatesBinding(@NonNull LinearLayout rootView,
      @NonNull TextView releaseNotesTextView, @NonNull Toolbar toolbar,
      @NonNull Button updateButton) {
    this.releaseNotesTextView = releaseNotesTextView;
    this.toolbar = toolbar;
    this.updateButton = updateButton;
  }
}
