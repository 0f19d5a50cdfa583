package tv.beltenia.app.pin.set;


public final class SetPinDialogFragment_MembersInjector {
  public static void injectPresenter(SetPinDialogFragment instance, SetPinContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
