package tv.beltenia.app.tv.serials.fragments;

import tv.beltenia.app.filter.LibraryFilterContract;

/**
 * Sets the presenter factory the TV filter screen builds its presenter from.
 */
public final class SerialsFilterFragment_MembersInjector {
  public static void injectPresenterFactory(SerialsFilterFragment instance,
      LibraryFilterContract.PresenterFactory presenterFactory) {
    instance.presenterFactory = presenterFactory;
  }
}
