package tv.beltenia.app.serials.fragments;

import tv.beltenia.app.analytics.YandexMetricaContract;
import tv.beltenia.app.auth.contracts.AuthManagerContract;
import tv.beltenia.app.base.utils.PicassoContract;
import tv.beltenia.app.serials.contracts.SerialDetailsContract$Presenter;

/**
 * Each method writes one field directly with no null check. All four fields must stay non-private,
 * and the calls can run in any order.
 */
public final class SerialDetailsFragment_MembersInjector {
  public static void injectPresenter(SerialDetailsFragment instance,
      SerialDetailsContract$Presenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectPicasso(SerialDetailsFragment instance, PicassoContract picasso) {
    instance.picasso = picasso;
  }

  public static void injectYandexMetrica(SerialDetailsFragment instance,
      YandexMetricaContract yandexMetrica) {
    instance.yandexMetrica = yandexMetrica;
  }

  public static void injectAuthManager(SerialDetailsFragment instance,
      AuthManagerContract authManager) {
    instance.authManager = authManager;
  }
}
