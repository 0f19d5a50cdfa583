package tv.beltenia.app.databinding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * Holds only the toolbar of the highlights container; the rootView argument is not kept.
 */
public final class FragmentHighlightsContainerBinding {
  @NonNull
  public final Toolbar toolbar;

  public FragmentHighlightsContainerBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Toolbar toolbar) {
    this.toolbar = toolbar;
  }
}
