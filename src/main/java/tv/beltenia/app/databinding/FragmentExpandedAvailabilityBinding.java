package tv.beltenia.app.databinding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the list and toolbar of the expanded availability screen. The rootView argument is not
 * stored here.
 */
public final class FragmentExpandedAvailabilityBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Toolbar toolbar;

  public FragmentExpandedAvailabilityBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull Toolbar toolbar) {
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }
}
