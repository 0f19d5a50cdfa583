package tv.beltenia.app.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * Holds the text and toolbar of the expanded description screen. The rootView argument is not
 * stored here.
 */
public final class FragmentExpandedDescriptionBinding {
  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final Toolbar toolbar;

  public FragmentExpandedDescriptionBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView descriptionTextView, @NonNull Toolbar toolbar) {
    this.descriptionTextView = descriptionTextView;
    this.toolbar = toolbar;
  }
}
