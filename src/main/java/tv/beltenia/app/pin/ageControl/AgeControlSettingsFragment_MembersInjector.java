package tv.beltenia.app.pin.ageControl;

import tv.beltenia.app.features.FeaturesManager;
import tv.beltenia.app.pin.PinDialogsManager;
import tv.beltenia.app.pin.PinManager;

public final class AgeControlSettingsFragment_MembersInjector {
  public static void injectFeaturesManager(AgeControlSettingsFragment instance, FeaturesManager featuresManager) {
    instance.featuresManager = featuresManager;
  }

  public static void injectPinDialogsManager(AgeControlSettingsFragment instance, PinDialogsManager pinDialogsManager) {
    instance.pinDialogsManager = pinDialogsManager;
  }

  public static void injectPinManager(AgeControlSettingsFragment instance, PinManager pinManager) {
    instance.pinManager = pinManager;
  }

  public static void injectPresenter(AgeControlSettingsFragment instance, AgeControlSettingsContract.Presenter presenter) {
    // The component provides the contract type; the field holds the presenter class.
    instance.presenter = (AgeControlSettingsPresenter) presenter;
  }
}
