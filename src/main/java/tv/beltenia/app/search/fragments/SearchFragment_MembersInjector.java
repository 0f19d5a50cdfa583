package tv.beltenia.app.search.fragments;

import tv.beltenia.app.base.utils.PicassoContract;
import tv.beltenia.app.search.presenters.SearchPresenter;

/**
 * Sets the search presenter directly. The fragment keeps no image loader, so injectPicasso stores
 * nothing.
 */
public final class SearchFragment_MembersInjector {
  public static void injectPresenter(SearchFragment instance, SearchPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectPicasso(SearchFragment instance, PicassoContract picasso) {
  }
}
