package tv.beltenia.app.pin.change;


public final class ChangePinDialogFragment_MembersInjector {
  public static void injectPresenter(ChangePinDialogFragment instance, ChangePinContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
