package tv.beltenia.app.tv.pin;

import tv.beltenia.app.pin.change.ChangePinContract;

public final class TVChangePinFragment_MembersInjector {
  public static void injectPresenter(TVChangePinFragment instance, ChangePinContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
