/*
 * Writes the given presenter straight into the view's presenter field with no null check, so that
 * field must not be private.
 */
package tv.beltenia.app.search.views;

import tv.beltenia.app.search.contracts.SearchBarContract;

public final class SearchBarView_MembersInjector {
  public static void injectPresenter(SearchBarView instance,
      SearchBarContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
