package tv.beltenia.app.serials.views;

import tv.beltenia.app.base.utils.PicassoContract;
import tv.beltenia.app.features.FeaturesManager;
import tv.beltenia.app.serials.presenters.SerialsPlayerDetailsPresenter;

/**
 * Fills the overlay's injected fields directly. The overlay keeps no image loader, so
 * injectPicasso stores nothing.
 */
public final class SerialPlayerOverlayView_MembersInjector {
  public static void injectMPresenter(SerialPlayerOverlayView instance,
      SerialsPlayerDetailsPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }

  public static void injectPicasso(SerialPlayerOverlayView instance, PicassoContract picasso) {
  }

  public static void injectFeaturesManager(SerialPlayerOverlayView instance,
      FeaturesManager featuresManager) {
    instance.featuresManager = featuresManager;
  }
}
