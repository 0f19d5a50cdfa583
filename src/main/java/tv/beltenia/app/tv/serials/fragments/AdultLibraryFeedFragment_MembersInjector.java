package tv.beltenia.app.tv.serials.fragments;

import tv.beltenia.app.pin.PinManager;
import tv.beltenia.app.tv.pin.TVPinDialogsManager;

/**
 * Sets the adult feed's PIN manager and dialogs manager directly; the rest of its fields come from
 * LibraryFeedFragment_MembersInjector.
 */
public final class AdultLibraryFeedFragment_MembersInjector {
  public static void injectPinManager(AdultLibraryFeedFragment instance, PinManager pinManager) {
    instance.pinManager = pinManager;
  }

  public static void injectPinDialogsManager(AdultLibraryFeedFragment instance,
      TVPinDialogsManager pinDialogsManager) {
    instance.pinDialogsManager = pinDialogsManager;
  }
}
