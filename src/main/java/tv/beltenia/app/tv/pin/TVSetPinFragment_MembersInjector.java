package tv.beltenia.app.tv.pin;

import tv.beltenia.app.pin.set.SetPinContract;

public final class TVSetPinFragment_MembersInjector {
  public static void injectPresenter(TVSetPinFragment instance, SetPinContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
