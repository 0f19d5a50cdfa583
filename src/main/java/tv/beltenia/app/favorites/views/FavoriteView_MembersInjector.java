package tv.beltenia.app.favorites.views;

import tv.beltenia.app.favorites.contracts.FavoritesContract;

public final class FavoriteView_MembersInjector {
  public static void injectPresenter(FavoriteView instance, FavoritesContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
