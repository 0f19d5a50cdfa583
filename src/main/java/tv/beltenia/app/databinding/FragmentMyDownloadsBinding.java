package tv.beltenia.app.databinding;

import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the downloads screen views and stores rootView, unlike several sibling bindings. The
 * storage progress bar and its description text are separate views updated independently.
 */
public final class FragmentMyDownloadsBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final RecyclerView downloadsRecyclerView;

  @NonNull
  public final TextView storageDescriptionTextView;

  @NonNull
  public final ProgressBar storageProgressBar;

  @NonNull
  public final Toolbar toolbar;

  public FragmentMyDownloadsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RecyclerView downloadsRecyclerView, @NonNull TextView storageDescriptionTextView,
      @NonNull ProgressBar storageProgressBar, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.downloadsRecyclerView = downloadsRecyclerView;
    this.storageDescriptionTextView = storageDescriptionTextView;
    this.storageProgressBar = storageProgressBar;
    this.toolbar = toolbar;
  }
}
