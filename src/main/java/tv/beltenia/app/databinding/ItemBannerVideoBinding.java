package tv.beltenia.app.databinding;

import android.view.SurfaceView;

import androidx.annotation.NonNull;

/**
 * Unlike most bindings here, this one keeps rootView.
 */
public final class ItemBannerVideoBinding {
  @NonNull
  public final SurfaceView rootView;

  @NonNull
  public final SurfaceView playerView;

  /**
   * Both arguments are SurfaceView. Nothing here forces them to differ, so both fields may refer
   * to the same view.
   */
  public ItemBannerVideoBinding(@NonNull SurfaceView rootView, @NonNull SurfaceView playerView) {
    this.rootView = rootView;
    this.playerView = playerView;
  }
}
