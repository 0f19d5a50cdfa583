package tv.beltenia.app.promo.views;

import tv.beltenia.app.base.utils.PicassoContract;
import tv.beltenia.app.promo.contracts.PromoContract;

public final class PromoView_MembersInjector {
  public static void injectPicasso(PromoView instance, PicassoContract picasso) {
    instance.picasso = picasso;
  }

  public static void injectPresenter(PromoView instance, PromoContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
