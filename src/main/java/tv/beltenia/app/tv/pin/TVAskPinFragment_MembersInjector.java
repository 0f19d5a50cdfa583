package tv.beltenia.app.tv.pin;

import tv.beltenia.app.pin.ask.AskPinContract;

public final class TVAskPinFragment_MembersInjector {
  public static void injectPresenter(TVAskPinFragment instance, AskPinContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
