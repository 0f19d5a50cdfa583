package tv.beltenia.app.pin.ageConfirm;


public final class AgeConfirmDialogFragment_MembersInjector {
  public static void injectPresenter(AgeConfirmDialogFragment instance, AgeConfirmContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
