package tv.beltenia.app.tv.auth.fragments;

import tv.beltenia.app.base.utils.PicassoContract;
import tv.beltenia.app.tv.auth.contracts.TvLoginContract;

/**
 * Fills the TV LoginFragment's injected presenter and image loader directly.
 */
public final class LoginFragment_MembersInjector {
  public static void injectPresenter(LoginFragment instance, TvLoginContract.Presenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectPicasso(LoginFragment instance, PicassoContract picasso) {
    instance.picasso = picasso;
  }
}
