package tv.beltenia.app.databinding;

import androidx.annotation.NonNull;

import tv.beltenia.app.banners.BannersRecyclerView;

/**
 * Wraps only the banner list; no other views of the row are held.
 */
public final class ItemLibraryBannersRowBinding {
  @NonNull
  public final BannersRecyclerView bannersRecyclerView;

  public ItemLibraryBannersRowBinding(@NonNull BannersRecyclerView bannersRecyclerView) {
    this.bannersRecyclerView = bannersRecyclerView;
  }
}
