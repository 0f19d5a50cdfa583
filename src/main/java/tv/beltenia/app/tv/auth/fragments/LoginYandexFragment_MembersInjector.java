package tv.beltenia.app.tv.auth.fragments;

import tv.beltenia.app.base.utils.PicassoContract;
import tv.beltenia.app.tv.auth.contracts.LoginYandexContract;

/**
 * Fills the TV LoginYandexFragment's injected presenter and image loader directly.
 */
public final class LoginYandexFragment_MembersInjector {
  public static void injectPresenter(LoginYandexFragment instance,
      LoginYandexContract.Presenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectPicasso(LoginYandexFragment instance, PicassoContract picasso) {
    instance.picasso = picasso;
  }
}
