package tv.beltenia.app.tv.base.fragments;

import androidx.lifecycle.ViewModelProvider;
import tv.beltenia.app.base.mvp.MvpPresenter;
import tv.beltenia.app.base.mvp.MvpView;

/**
 * Field injector for the TV rows base, shared by all view and presenter pairings.
 */
public final class MvpRowsSupportFragment_MembersInjector<V extends MvpView, P extends MvpPresenter<V>> {
  public static <V extends MvpView, P extends MvpPresenter<V>> void injectViewModelFactory(
      MvpRowsSupportFragment<V, P> instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
