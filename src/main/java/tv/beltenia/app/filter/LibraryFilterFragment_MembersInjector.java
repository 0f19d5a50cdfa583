package tv.beltenia.app.filter;

/**
 * Sets the presenter factory the fragment builds its presenter from.
 */
public final class LibraryFilterFragment_MembersInjector {
  public static void injectPresenterFactory(LibraryFilterFragment instance,
      LibraryFilterContract.PresenterFactory presenterFactory) {
    instance.presenterFactory = presenterFactory;
  }
}
