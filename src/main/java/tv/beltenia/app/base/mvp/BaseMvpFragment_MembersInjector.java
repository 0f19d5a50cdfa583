/*
 * Sets a BaseMvpFragment's ViewModelProvider.Factory by direct field assignment, for any view and
 * presenter pair the fragment is typed with.
 */
package tv.beltenia.app.base.mvp;

import androidx.lifecycle.ViewModelProvider;

public final class BaseMvpFragment_MembersInjector<V extends MvpView, P extends MvpPresenter<V>> {
    public static <V extends MvpView, P extends MvpPresenter<V>> void injectViewModelFactory(
            BaseMvpFragment<V, P> instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
