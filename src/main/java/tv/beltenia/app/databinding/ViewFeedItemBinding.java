package tv.beltenia.app.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds a feed item's title and its list of items, in constructor order title first.
 */
public final class ViewFeedItemBinding {
  @NonNull
  public final RecyclerView itemsRecyclerView;

  @NonNull
  public final TextView titleTextView;

  public ViewFeedItemBinding(@NonNull TextView titleTextView,
      @NonNull RecyclerView itemsRecyclerView) {
    this.itemsRecyclerView = itemsRecyclerView;
    this.titleTextView = titleTextView;
  }
}
