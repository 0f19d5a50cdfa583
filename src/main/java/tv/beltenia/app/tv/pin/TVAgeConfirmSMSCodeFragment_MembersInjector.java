package tv.beltenia.app.tv.pin;

import tv.beltenia.app.pin.ageConfirm.AgeConfirmContract;

public final class TVAgeConfirmSMSCodeFragment_MembersInjector {
  public static void injectPresenter(TVAgeConfirmSMSCodeFragment instance, AgeConfirmContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
