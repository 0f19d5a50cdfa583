package tv.beltenia.app.pin.views;

import tv.beltenia.app.features.FeaturesManager;

public final class AdultWarningView_MembersInjector {
  public static void injectFeaturesManager(AdultWarningView instance, FeaturesManager featuresManager) {
    instance.featuresManager = featuresManager;
  }
}
