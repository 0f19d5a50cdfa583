package tv.beltenia.app.pin.ask;


public final class AskPinDialogFragment_MembersInjector {
  public static void injectPresenter(AskPinDialogFragment instance, AskPinContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
