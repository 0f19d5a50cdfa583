package tv.beltenia.app.tv.pin;

import tv.beltenia.app.pin.ageConfirm.AgeConfirmContract;

public final class TVAgeConfirmFragment_MembersInjector {
  public static void injectPresenter(TVAgeConfirmFragment instance, AgeConfirmContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
